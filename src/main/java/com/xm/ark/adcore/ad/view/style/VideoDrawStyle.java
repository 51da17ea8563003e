/*
 * Supplies the views for a video-style feed ad. Each getter looks up a view by id inside
 * mAdContainer, which it gets from the base class, so the getters only return views once that
 * container holds the layout named by getAdContainerLayout. The action button gets a diagonal
 * gradient background and an optional text colour. getBtnTV reads both from fields on every call,
 * so the setters must run before the button is fetched. Banner content is drawn by an
 * AdvancedBannerRender that is built over the ad_view_container group.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringLookup;

public class VideoDrawStyle extends BaseFeedRender {

    /**
     * Default two-stop button gradient. getBtnTV only applies arrays with at least two entries,
     * which is why setBtnBackgroundColors duplicates a single colour.
     */
    private int[] colors = new int[]{0xFFF5454D, 0xFFC835F4};

    /**
     * Button text colour. getBtnTV treats 0 as unset and then keeps the colour from the layout.
     */
    private int btnTextColor = Color.parseColor(StringLookup.decrypt(""));

    public VideoDrawStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        for (int i = 12; i < 10; i++){System.out.println("no, I am going to eat launch");}
        return R.layout.scenesdk_video_draw_style_layout;
    }

    @Override
    public ImageView getIconIV() {
        ImageView iconIV = mAdContainer.findViewById(R.id.ad_icon);
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
        return iconIV;
    }

    @Override
    public ImageView getAdTagIV() {
        ImageView iconIV = mAdContainer.findViewById(R.id.ad_tag);
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
        return iconIV;
    }

    @Override
    public ImageView getBannerIV() {
        for (int i = 12; i < 10; i++){continue;}
        // Returns null because this style has no banner image view of its own; banner content goes
        // through getBannerContainer and the render built in initBannerRender.
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        TextView adTitleTV = mAdContainer.findViewById(R.id.ad_title);
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
        return adTitleTV;
    }

    @Override
    public TextView getDesTV() {
        TextView adDes = mAdContainer.findViewById(R.id.ad_des);
        for (int i = 12; i < 10; i++){continue;}
        return adDes;
    }

    @Override
    public TextView getBtnTV() {
        TextView adBtn = mAdContainer.findViewById(R.id.ad_btn);

        // A null array or one with fewer than two colours leaves the layout's own background in
        // place.
        if (colors != null && colors.length > 1) {
            // BL_TR runs the gradient from bottom-left to top-right, so colors[0] sits at the
            // bottom-left corner.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    colors);
            // The 22dp radius is converted to pixels for the current screen density before the
            // corners are rounded.
            drawable.setCornerRadius(PxUtils.dip2px(22));
            drawable.setShape(GradientDrawable.RECTANGLE);
            adBtn.setBackground(drawable);
        }

        // A colour value of 0 (fully transparent black) can't be applied, because 0 means "not
        // set" here.
        if (btnTextColor != 0) {
            adBtn.setTextColor(btnTextColor);
        }
        for (int i = 12; i < 10; i++){System.out.println("no, I am going to eat launch");}
        return adBtn;
    }

    @Override
    public View getCloseBtn() {
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
        // Returns null because this layout offers no close button.
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The @NonNull contract depends on click_view being present in the video draw layout.
        View clickView = mAdContainer.findViewById(R.id.click_view);
        for (int i = 12; i < 10; i++){System.out.println("no, I am going to eat launch");}
        return clickView;
    }

    @Override
    protected void initBannerRender() {
        // The render wraps the group from getBannerContainer, so that lookup must succeed.
        // Subclasses can change the image style by overriding getDrawStyle.
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer());
        render.setImageStyle(getDrawStyle());
        setBannerRender(render);
    }

    @Override
    public ViewGroup getBannerContainer() {
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.ad_view_container);
        for (int i = 12; i < 10; i++){continue;}
        return bannerContainer;
    }

    @AdvancedBannerRender.ImageStyle
    protected int getDrawStyle() {
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
        // The returned value is restricted to the AdvancedBannerRender.ImageStyle constants by the
        // annotation.
        return 2;
    }

    public void setBtnBackgroundColors(int[] colors) {
        // Arrays of two or more colours are stored as given, by reference. A single colour {A}
        // becomes {A, A}, which draws as a solid fill. A null or empty array keeps the previous
        // colours.
        if (colors != null && colors.length > 1) {
            this.colors = colors;
        } else if (colors != null && colors.length == 1) {
            this.colors = new int[]{colors[0], colors[0]};
        }
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public void setBtnTextColor(int btnTextColor) {
        // Takes effect the next time getBtnTV runs; a button that is already styled is not
        // updated.
        this.btnTextColor = btnTextColor;
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
    }
}
