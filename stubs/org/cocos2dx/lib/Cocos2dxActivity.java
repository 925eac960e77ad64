/* Stand-in for the Cocos2d-x engine's Java side, which is not here: an Activity whose content is the GL view that onCreateView() makes. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glSurfaceView = onCreateView();
        // The GL view is the content itself here; the engine wraps it in a FrameLayout with a text
        // field.
        setContentView(glSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }
}
