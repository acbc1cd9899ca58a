/*
 * Small stand-in for the TedPicker library's ImagePickerActivity (com.gun0912.tedpicker), written
 * for this app: a plain list of the device's image files, built in code.
 */
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists the image files in the public Pictures and DCIM folders; the user taps rows to select them
 * (up to the limit) and presses Done. With at least the minimum selected it finishes with
 * RESULT_OK and the extra "image_uris": the selected files' paths in the order they were picked.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static Config config = new Config();

    private final ArrayList<File> files = new ArrayList<File>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private ListView listView;

    public static void setConfig(Config newConfig) {
        config = newConfig == null ? new Config() : newConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byName = a.getName().compareToIgnoreCase(b.getName());
                return byName != 0 ? byName : a.getPath().compareTo(b.getPath());
            }
        });
        ArrayList<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.getParentFile().getName() + "/" + file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        if (config.getToolbarTitleRes() != 0) {
            title.setText(config.getToolbarTitleRes());
            setTitle(config.getToolbarTitleRes());
        }
        root.addView(title);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(done);

        setContentView(root);
    }

    /** Selects or unselects the row's image; a new selection beyond the limit is refused. */
    private void toggle(int position) {
        String path = files.get(position).getAbsolutePath();
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < config.getSelectionLimit()) {
            selected.add(path);
        }
        listView.setItemChecked(position, selected.contains(path));
    }

    private void done() {
        if (selected.size() < config.getSelectionMin()) {
            if (config.getShowbottomtext() != 0) {
                Toast.makeText(this, config.getShowbottomtext(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // This stub puts a String array of file paths, unlike TedPicker, which returns an
        // ArrayList of Uri under this key.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_URIS, selected.toArray(new String[0])));
        finish();
    }

    /** Adds the image files under the folder, its subfolders included; hidden ones are skipped. */
    private void findImages(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                findImages(child);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                files.add(child);
            }
        }
    }
}
