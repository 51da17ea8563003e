/*
 * Renders a native ad into a banner container and resizes the container to fit the content's
 * aspect ratio. When the ad supplies its own view, render moves that view into the container and
 * lets a global-layout listener pick a new height from the view's measured shape, using the
 * routine chosen by videoMode. Otherwise it loads the first image URL through the shared
 * ImageLoader, with one retry on failure, into an ImageView whose corner style comes from the
 * constructor. The bitmap's proportions then set the container height. The URL, retry count and
 * layout flags are instance fields shared by these callbacks, and the style and mode setters are
 * read only when layout or loading finishes.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LoadCallback;
import unnamed.LoadListener;

public class AdvancedBannerRender extends BaseBannerRender {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Number of reloads allowed after a failed image load.
     */
    public static final int MAX_RETRY_TIMES = 1;

    /**
     * Receives the ad view or the generated image view; its layout params height is rewritten to
     * match the content ratio.
     */
    protected ViewGroup bannerContainer;

    private boolean mUseCircleImageView;
    private boolean mIsPartCorner;
    /**
     * -1 from the other constructors means no uniform radius; generateImageView uses it only when
     * it is above zero.
     */
    private int mCusRoundCorner;

    /**
     * Per-corner radii, used only when the five-argument constructor has set mIsPartCorner.
     */
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;


    /**
     * Expected orientation of the material: tryAndShow forces 16:9 or 9:16 when the measured shape
     * disagrees, and the bitmap path uses it to cap tall images.
     */
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;
    /**
     * Selects the fitting routine for an ad-supplied view; a value other than the two constants
     * adds the view without resizing the container.
     */
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }


    /**
     * A cusRoundCorner of zero or less is ignored by generateImageView unless circle mode is on.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView, int cusRoundCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = useCircleImageView;
        this.mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * The arguments arrive as left-top, right-top, right-bottom, left-bottom, which differs from
     * the order passed to setPartCorners below; mCusRoundCorner is set to -1 so the per-corner
     * branch is reached.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer,
                                int leftTopCorner, int rightTopCorner,
                                int rightBottomCorner, int leftBottomCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = false;
        this.mIsPartCorner = true;

        this.mCusRoundCorner = -1;

        this.mLeftTopCorner = leftTopCorner;
        this.mLeftBottomCorner = leftBottomCorner;
        this.mRightTopCorner = rightTopCorner;
        this.mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * 生成圆角的圆圈的 ImageView
     */
    protected ImageView generateImageView() {
        // Branches are checked in priority order: circle mode beats a custom radius, which beats
        // per-corner radii, and with none set a plain ImageView is used.
        ImageView imgDraw;
        if (mUseCircleImageView) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setAutoCircle(true);
            imgDraw = roundImageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setCusCorner(mCusRoundCorner);
            imgDraw = roundImageView;
        } else if (mIsPartCorner) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setPartCorners(
                    mLeftTopCorner, mLeftBottomCorner,
                    mRightTopCorner, mRightBottomCorner);
            imgDraw = roundImageView;
        } else {
            imgDraw = new ImageView(bannerContainer.getContext());
        }
        // CENTER_CROP is only the default; the bitmap path switches to FIT_XY when it sizes the
        // container to the image's own ratio.
        imgDraw.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imgDraw;
    }

    /**
     * Makes the bitmap path register its layout-change fallback at most once per instance, even if
     * the container is still zero-width on later calls.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * Counts layout-change callbacks so that only the first one re-enters the bitmap tryAndShow.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    @Override
    public void render(NativeAd<?> nativeAd) {
        // With no container or no ad, nothing is added and no load starts.
        if (bannerContainer == null || nativeAd == null) {
            return;
        }

        // An ad-supplied view takes precedence over the ad's image URLs.
        final View adView = nativeAd.getAdvancedView();
        if (adView == null) {
            //如果视图为空，则是圖片广告
            List<String> urlList = nativeAd.getImageUrlList();
            // Only the first URL is shown; a null or empty list renders nothing.
            if (urlList == null || urlList.size() == 0) {
                return;
            }

            final ImageView imgView = generateImageView();

            // Kept in a field so checkAndRetry can reload the same URL through startLoadImg.
            mImgUrl = urlList.get(0);
            String urlStr = StringDecoder.decode("") + mImgUrl;

            LoadListener listener = new LoadListener() {

                private void showBitmap(Bitmap bitmap, ImageView imgView) {
                    tryAndShow(bitmap, imgView);
                }


                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    String viewSize = StringDecoder.decode("");
                    String loadedImgSize = StringDecoder.decode("");

                    // Posting to the container runs the resize and setImageBitmap on the UI
                    // thread's message queue.
                    bannerContainer.post(() -> showBitmap(loadedImage, imgView));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passes this same listener, so a successful retry still reaches
                    // onLoadingComplete and a second failure comes back here.
                    checkAndRetry(this);
                }
            };

            startLoadImg(listener);

            bannerContainer.addView(imgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // addView throws if the view already has a parent, so any previous parent is detached
            // first.
            ViewUtils.removeParent(adView);


            bannerContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(adView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShow1(adView);
            }

        }
    }

    private String mImgUrl;
    /**
     * Reset only in the constructors.
     */
    private int mCurrentRetryTimes;

    /**
     * Increments before comparing: with MAX_RETRY_TIMES at 1, the first failure gives 1, which is
     * not above 1, so one reload runs; a second failure gives 2 and stops with no further
     * callback.
     */
    private void checkAndRetry(LoadListener listener) {
        mCurrentRetryTimes += 1;
        String retryStr = StringDecoder.decode("") + mCurrentRetryTimes;

        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        startLoadImg(listener);
    }

    /**
     * The URL comes from mImgUrl rather than a parameter; an empty URL sends no request, so the
     * listener is never called.
     */
    private void startLoadImg(LoadCallback listener) {
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), listener);
        }
    }



    /**
     * Read inside the layout and bitmap callbacks, so it must be set before those run to affect
     * sizing.
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        mImageStyle = imageStyle;
    }


    /**
     * 尝试拿到容器view和布局宽高，对内层的view和图片进行重新布局
     */
    protected void tryAndShow(final View adView) {
        // The listener returns early until the ad view has a non-zero size, then removes itself,
        // so the resize is done only once.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 当宽高不为0时计算
                        if (adView.getWidth() == 0 || adView.getHeight() == 0) {
                            return;
                        }
                        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int layoutWidth = adView.getWidth();
                        int layoutHeight = adView.getHeight();

                        // The measured ratio is kept when it agrees with mImageStyle; otherwise a
                        // fixed ratio is forced. For example, a 1080x600 view with VERTICAL style
                        // is landscape, so the ratio becomes 9/16 = 0.5625.
                        double ratio = (double) layoutWidth / layoutHeight;

                        boolean isHorizontal = mImageStyle == ImageStyle.HORIZONTAL;

                        if (layoutHeight < layoutWidth) { // 横向图片
                            if (!isHorizontal) {
                                ratio = 9 / 16f;
                            }
                        } else { // 竖向图片
                            if (isHorizontal) {
                                ratio = 16 / 9f;
                            }
                        }

                        int containerWidth = bannerContainer.getWidth();
                        int containerHeight = bannerContainer.getHeight();


                        // Example: a 1080-wide container with ratio 16/9 gives 1080 / 1.777… =
                        // 607.5, truncated to 607. The height is written only when it differs,
                        // which avoids a needless relayout.
                        int realHeight = (int) ((float) containerWidth / ratio);
                        StringDecoder.decode("");
                        String sssize = StringDecoder.decode("") + layoutWidth + StringDecoder.decode("") + layoutHeight;
                        StringDecoder.decode("");
                        String aaasize = StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight;
                        if (realHeight != containerHeight) {
                            StringDecoder.decode("");
                            String tempSize = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + realHeight;
                            // Mutating the existing params and calling requestLayout applies the
                            // height without replacing the params object.
                            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                            params.height = realHeight;
                            bannerContainer.requestLayout();
                        }
                    }
                }
        );
    }

    public void setVideoMode(@VideoMode int mode) {
        videoMode = mode;
    }

    /**
     * 尝试拿到容器view和布局宽高，对内层的view和图片进行重新布局
     */
    protected void tryAndShow1(final View adView) {
        // Unlike tryAndShow, this listener stays registered until a size change is actually
        // applied, so it re-checks on each layout pass.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View realAdView = adView;
                        // For a MediaViewLayout, the inner media view is measured and resized
                        // instead of the wrapper.
                        if (adView instanceof MediaViewLayout) {
                            realAdView = ((MediaViewLayout) adView).getMediaViewLayout();
                        }

                        int layoutWidth = realAdView.getWidth();
                        int layoutHeight = realAdView.getHeight();

                        // 当宽高不为0时计算
                        if (layoutWidth == 0 || layoutHeight == 0) {
                            return;
                        }

                        double ratio = (double) layoutWidth / layoutHeight;

                        // Here isHorizontal ends up true for portrait or square content, where
                        // 16:9 is forced; landscape keeps its measured ratio.
                        boolean isHorizontal = false;

                        if (layoutHeight < layoutWidth) { // 横向图片
                            isHorizontal = false;
                        } else { // 竖向图片
                            isHorizontal = true;
                            ratio = 16 / 9f;
                        }

                        int containerWidth = bannerContainer.getWidth();
                        int containerHeight = bannerContainer.getHeight();

                        int realHeight = (int) ((float) containerWidth / ratio);
                        // The width keeps the measured aspect at the new height. For example, a
                        // 1080-wide container and a 400x600 view give realHeight 607 and realWidth
                        // 607 × 0.667 = 404.
                        int realWidth = (int) (realHeight * (layoutWidth * 1.0 / layoutHeight));
                        StringDecoder.decode("");
                        String sssize = StringDecoder.decode("") + layoutWidth + StringDecoder.decode("") + layoutHeight;
                        StringDecoder.decode("");
                        String aaasize = StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight;


                        if (realHeight != containerHeight || realWidth != containerWidth) {
                            StringDecoder.decode("");
                            String tempSize = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + realHeight;
                            ViewGroup.LayoutParams params = realAdView.getLayoutParams();
                            params.height = realHeight;
                            // A computed width of zero, as when the container has no width yet,
                            // leaves the existing width in place.
                            if (realWidth != 0) {
                                params.width = realWidth;
                            }

                            // Portrait content is sized to at most 9/16 of the container width, so
                            // a background color is set on the outer view.
                            if (isHorizontal) { // 竖向图片
                                adView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                            }
                            bannerContainer.requestLayout();
                            // Removed only after a size change has been requested.
                            adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );
    }



    /**
     * Once the container has a width, the container height is set from the bitmap's aspect ratio;
     * without a width, the method waits for one layout change of the image view and runs again.
     */
    protected void tryAndShow(Bitmap loadedImage, final ImageView imgDraw) {

        StringDecoder.decode("");

        final int bWidth = loadedImage.getWidth();
        final int bHeight = loadedImage.getHeight();

        int containerWidth = bannerContainer.getWidth();

        if (containerWidth != 0) {
            // Example: a width of 1080 gives 1080 / 1.777… = 607.5, truncated to 607.
            int defaultHeight = (int) (containerWidth / DEFAULT_RATIO);

            int realHeight = 0;

            double ratio = bWidth * 1.0 / bHeight;

            // HORIZONTAL style caps tall images (width/height at most 0.8) at the 16:9 height with
            // CENTER_CROP. Anything else is shown whole with FIT_XY at its own ratio, for example
            // an 800x400 bitmap in a 1080-wide container gets ratio 2 and height 540.
            if (mImageStyle == ImageStyle.HORIZONTAL && ratio <= 0.8) {
                realHeight = defaultHeight;
                String realHeightStr = StringDecoder.decode("") + realHeight;
            } else {
                realHeight = (int) (containerWidth / ratio);
                imgDraw.setScaleType(ImageView.ScaleType.FIT_XY);
                String realHeightStr = StringDecoder.decode("") + realHeight;
            }

            String sizeStr = StringDecoder.decode("") + bWidth
                    + StringDecoder.decode("") + bHeight
                    + StringDecoder.decode("") + containerWidth
                    + StringDecoder.decode("") + realHeight;

            // 用真实比例的高度来显示
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            layoutParams.height = realHeight;

            // requestLayout is issued only when the new height differs from the 16:9 default.
            if (defaultHeight != realHeight) {
                String tempSize = StringDecoder.decode("") + defaultHeight + StringDecoder.decode("") + realHeight;
                bannerContainer.requestLayout();
            }
        } else if (!mHasCallPreDraw) {
            StringDecoder.decode("");
            // 如果容器没有宽度，则监听图片视图的布局变化
            mHasCallPreDraw = true;

            imgDraw.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top,
                                           int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {

                    StringDecoder.decode("");
                    String tempSize = StringDecoder.decode("") + left
                            + StringDecoder.decode("") + top
                            + StringDecoder.decode("") + right
                            + StringDecoder.decode("") + bottom;
                    imgDraw.removeOnLayoutChangeListener(this);

                    // getAndIncrement lets only the first callback re-enter, even though the
                    // listener also removes itself.
                    if (mPreDrawTimes.getAndIncrement() == 0) {
                        tryAndShow(loadedImage, imgDraw);
                    }
                }
            });
        }

        // Set on every path, including before the container has a width, so the image shows at
        // once and is resized later.
        imgDraw.setImageBitmap(loadedImage);
    }

    /**
     * 用于标识视频的默认播放模式
     */
    public @interface VideoMode {

        /**
         * Fits the ad view through tryAndShow.
         */
        int DEFAULT_MODE = 0;

        /**
         * Fits the ad view through tryAndShow1.
         */
        int MODE_1 = 1;
    }


    /**
     * 用于标识当前图片素材的风格
     */
    public @interface ImageStyle {

        /**
         * Behaves like VERTICAL in both sizing routines, since only HORIZONTAL is compared.
         */
        int UNSPECIFY = 0;

        int HORIZONTAL = 1;

        int VERTICAL = 2;
    }
}
