// Stand-in for BasePopup 2.x (razerdp): a PopupWindow over the activity's window; only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int gravity = Gravity.CENTER;

    /** Creates the content view, so subclasses can use getContentView() right after super(context). */
    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        popupWindow = new PopupWindow(contentView, lp.width, lp.height, true);
    }

    public abstract View onCreateContentView();

    /** Inflates the layout keeping the size its root asks for. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Shows over the activity's window; before that window is attached (onCreate), as soon as it is. */
    public void showPopupWindow() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
        View decor = ((Activity) context).getWindow().getDecorView();
        Runnable show = () -> popupWindow.showAtLocation(decor, gravity, 0, 0);
        if (decor.getWindowToken() != null) show.run();
        else decor.post(show);
    }

    /** With a dismiss animation, the popup closes when it ends. */
    public void dismiss() {
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        contentView.startAnimation(animation);
        contentView.postDelayed(popupWindow::dismiss, animation.getDuration());
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Moves vertically by fractions of the popup's own height. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }
}
