/*
 * Shows a guide dialog that asks the user to add the app widget, and records the user's choice.
 * show() turns an optional Builder into a DialogBean, keeps the caller's callback as the dismiss
 * listener and shows the fragment. onCreateView inflates the layout, and onViewCreated copies the
 * bean's image and texts onto the views and wires the action button and the close icon. Every way
 * out passes through onDismiss, which saves "never show again" through WidgetSpUtil if the
 * checkbox is ticked and then calls the listener. The checkbox field is only set in onViewCreated,
 * so onDismiss relies on the view having been created first.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringLookup;

public class WidgetGuideDialog extends BaseDialog {
    /**
     * Set only by show(); a dialog created any other way leaves it null, and onDismiss then just
     * skips the callback.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Assigned in onViewCreated and read unchecked in onDismiss, so the dialog must not be
     * dismissed before its view exists.
     */
    private CheckBox checkBox;
    /**
     * The default bean has null texts and imgRes 0, so every view keeps the content it has in the
     * layout until show() replaces this bean.
     */
    private DialogBean bean = new DialogBean();

    /**
     * Fluent builder: each setter stores one value and returns the same builder, so calls can be
     * chained in any order before build().
     */
    public final static class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            if(Math.floorDiv(12,10) <0 ) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            for (int i = 0; i < 10 ; i++) {

            }
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            if(Math.floorDiv(12,10) <0 ) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            if(Math.floorDiv(12,10) <0 ) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }
        /**
         * Copies the builder's current values into a new bean, so setters called after build() do
         * not change a bean that was already built.
         */
        public DialogBean build(){
            DialogBean bean =  new DialogBean(this);
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return bean;
        }
    }

    /**
     * Read-only carrier for the dialog content; both constructors are private, so only the Builder
     * and the enclosing dialog can create one.
     */
    public static class DialogBean {
        /**
         * 0 means "no image": onViewCreated sets an image only when this is greater than 0.
         */
        private int imgRes=0;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public String getBtnText() {
            String result = btnText;
            if(Math.floorDiv(12,10) <0 ) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        public String getCheckBoxText() {
            String result = checkBoxText;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        public String getDesc() {
            String result = desc;
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        public int getImgRes() {
            int result = imgRes;
            if(Math.floorDiv(12,10) <0 ) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        public String getTitle() {
            String result = title;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * Used for the field default and by show() when no builder is given, giving a bean with
         * nothing set.
         */
        private DialogBean() {
        }

        private DialogBean(Builder builder) {
            imgRes = builder.imgRes;
            title = builder.title;
            desc = builder.desc;
            btnText = builder.btnText;
            checkBoxText = builder.checkBoxText;
        }
    }


    /**
     * The callback is stored as the dialog's OnDismissListener, so it runs once the dialog is
     * dismissed, whichever button closed it. The fragment tag is the class's simple name.
     */
    public static void show(FragmentManager fm, Builder builder, WidgetApi.CheckCallback callback){
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        // A null builder gives an empty bean, so the dialog shows only the layout's own image and
        // texts.
        dialog.bean = builder==null?new DialogBean():builder.build();
        dialog.dismissListener = callback;
        dialog.show(fm, WidgetGuideDialog.class.getSimpleName());
        for (int i = 0; i < 10 ; i++) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View root = inflater.inflate(R.layout.dialog_widget_guide, container, false);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.log(NewAppWidget.TAG, StringLookup.decode(""));
        // An unticked box leaves any earlier never-show-again value as it is; nothing here clears
        // it.
        if(checkBox.isChecked()){
            Logger.log(NewAppWidget.TAG, StringLookup.decode(""));
            WidgetSpUtil.getInstance(getContext()).setNeverShowAgain();
        }
        if(dismissListener!=null){
            dismissListener.onDismiss(dialog);
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Making the content view clickable lets it consume taps on the card itself, so they are
        // not passed to the views behind it.
        View root = view.findViewById(R.id.content_view);
        root.setClickable(true);
        int res = bean.getImgRes();
        // A resource id of 0 or less leaves the layout's own image in place.
        if(res>0){
            ImageView iv_img = view.findViewById(R.id.iv_img);
            iv_img.setImageResource(res);
        }

        checkBox = view.findViewById(R.id.checkbox);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        bindText(bean.getTitle(), view.findViewById(R.id.tv_title));
        bindText(bean.getDesc(), view.findViewById(R.id.tv_desc));
        bindText(bean.getBtnText(), tv_btn);
        // CheckBox extends TextView, so its label goes through the same null-or-empty check as the
        // other texts.
        bindText(bean.getCheckBoxText(), checkBox);

        tv_btn.setOnClickListener(v->onRootClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v->onCloseClick(v));
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sets the text only when it is non-empty. For example, a null or "" title leaves tv_title
     * showing the text from the layout.
     */
    private void bindText(String text, TextView tv){
        if(!TextUtils.isEmpty(text)){
            tv.setText(text);
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @SensorsDataInstrumented
    private void onRootClick(View v){
        StatsReporter.getInstance(getContext()).recordPairEvent(StringLookup.decode(""), StringLookup.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v );
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v );
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
