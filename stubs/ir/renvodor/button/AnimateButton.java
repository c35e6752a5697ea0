// Stand-in for the maker's animated like button (ir.renvodor.button.AnimateButton): a plain View.
package ir.renvodor.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimateButton extends View {

    public AnimateButton(Context context) {
        super(context);
    }

    public AnimateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
