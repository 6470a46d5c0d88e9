// Stand-in for mediarouter-v7's MediaRouteButton, which is not served here: a plain button for the cast route.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MediaRouteButton extends ImageButton {

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
