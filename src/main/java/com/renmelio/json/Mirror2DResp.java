/*
 * Plain data holders for a list of mirrors, each with an integer orientation and a list of integer
 * x, y points.
 */
package com.renmelio.json;

import java.util.List;

public class Mirror2DResp {


    public List<Mirror> mirrors;

    public class Mirror {
        public int orientation;
        public List<Image> images;
    }

    public class Image {
        public int x;
        public int y;
    }
}
