// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (a PDF renderer, not served here): a
// plain view that opens the asset it is given and keeps its name, but draws no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private String assetName;

    public PDFView(Context context, AttributeSet attrs) {
        // This stub extends View, while the library's PDFView is a RelativeLayout.
        super(context, attrs);
    }

    public Configurator fromAsset(String name) {
        return new Configurator(name);
    }

    /** The asset last loaded, or null. */
    public String getAssetName() {
        return assetName;
    }

    public class Configurator {
        private final String name;

        Configurator(String name) {
            this.name = name;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(name)) {
                assetName = name;
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }
}
