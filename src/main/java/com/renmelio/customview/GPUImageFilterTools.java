package com.renmelio.customview;

import jp.newlib.gpuimage.GPUImageBrightnessFilter;
import jp.newlib.gpuimage.GPUImageContrastFilter;
import jp.newlib.gpuimage.GPUImageExposureFilter;
import jp.newlib.gpuimage.GPUImageFilter;
import jp.newlib.gpuimage.GPUImageGaussianBlurFilter;
import jp.newlib.gpuimage.GPUImageLookupFilter;
import jp.newlib.gpuimage.GPUImageOpacityFilter;
import jp.newlib.gpuimage.GPUImageSaturationFilter;
import jp.newlib.gpuimage.GPUImageSepiaFilter;
import jp.newlib.gpuimage.GPUImageSharpenFilter;
import jp.newlib.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Helpers for the GPUImage filters the app builds.
 */
public class GPUImageFilterTools {

    /**
     * Sets one filter's parameter from a slider percentage. Percentage 0 maps to the start of the
     * filter's range and 100 to its end; values beyond 100 carry on past the end in the same
     * proportion. Filters it does not know are left unchanged.
     */
    public static class FilterAdjuster {
        private final Adjuster<? extends GPUImageFilter> adjuster;

        public FilterAdjuster(final GPUImageFilter filter) {
            if (filter instanceof GPUImageLookupFilter) {
                adjuster = new Adjuster<GPUImageLookupFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setIntensity(range(percentage, 0.0f, 1.0f));
                    }
                };
            } else if (filter instanceof GPUImageOpacityFilter) {
                adjuster = new Adjuster<GPUImageOpacityFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setOpacity(range(percentage, 0.0f, 1.0f));
                    }
                };
            } else if (filter instanceof GPUImageBrightnessFilter) {
                adjuster = new Adjuster<GPUImageBrightnessFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setBrightness(range(percentage, -1.0f, 1.0f));
                    }
                };
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                adjuster = new Adjuster<GPUImageWhiteBalanceFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setTemperature(range(percentage, 2000.0f, 8000.0f));
                    }
                };
            } else if (filter instanceof GPUImageContrastFilter) {
                adjuster = new Adjuster<GPUImageContrastFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setContrast(range(percentage, 0.0f, 2.0f));
                    }
                };
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = new Adjuster<GPUImageSaturationFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setSaturation(range(percentage, 0.0f, 2.0f));
                    }
                };
            } else if (filter instanceof GPUImageSepiaFilter) {
                adjuster = new Adjuster<GPUImageSepiaFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setIntensity(range(percentage, 0.0f, 2.0f));
                    }
                };
            } else if (filter instanceof GPUImageSharpenFilter) {
                adjuster = new Adjuster<GPUImageSharpenFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setSharpness(range(percentage, -4.0f, 4.0f));
                    }
                };
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                adjuster = new Adjuster<GPUImageGaussianBlurFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setBlurSize(range(percentage, 0.0f, 1.0f));
                    }
                };
            } else if (filter instanceof GPUImageExposureFilter) {
                adjuster = new Adjuster<GPUImageExposureFilter>(filter) {
                    @Override
                    public void adjust(int percentage) {
                        getFilter().setExposure(range(percentage, -10.0f, 10.0f));
                    }
                };
            } else {
                adjuster = null;
            }
        }

        /**
         * @param percentage slider value, 0 to 100
         */
        public void adjust(int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        private abstract static class Adjuster<T extends GPUImageFilter> {
            private final T filter;

            @SuppressWarnings("unchecked")
            Adjuster(GPUImageFilter filter) {
                this.filter = (T) filter;
            }

            T getFilter() {
                return filter;
            }

            abstract void adjust(int percentage);

            /**
             * Linear map of 0..100 onto start..end; 50 gives the middle of the range.
             */
            float range(int percentage, float start, float end) {
                return (end - start) * percentage / 100.0f + start;
            }
        }
    }
}
