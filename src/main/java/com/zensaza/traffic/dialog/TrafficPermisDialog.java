/*
 * A centered dialog whose open button checks an app-op mode through AppOpsManager and, if the op
 * is not allowed, starts an activity for an intent action before closing. The flag
 * permissionGranted chooses which background and bottom text onViewCreated shows. It also decides
 * whether the open button runs the check at all. Both buttons end in dismiss, and they are the
 * only way out, because back presses and outside touches do not cancel this dialog.
 */
package com.zensaza.traffic.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

public class TrafficPermisDialog extends DialogFragment {

    private Context context;

    private TextView openButton;
    private ImageView closeButton;
    private ImageView bgImage;
    private TextView bottomText;

    /**
     * This is read by onViewCreated and by the open button; when it is true, the button only
     * dismisses.
     */
    private boolean permissionGranted;

    private void bindViews(View view) {
        bgImage = view.findViewById(R.id.iv_bg_img);
        openButton = view.findViewById(R.id.tv_to_open);
        closeButton = view.findViewById(R.id.iv_close);
        bottomText = view.findViewById(R.id.tv_bottom_text);

        openButton.setOnClickListener(v -> {

            // The check runs only on KitKat and later, where AppOpsManager exists. checkOpNoThrow
            // returns a mode instead of throwing, and only MODE_ALLOWED for this app's own uid and
            // package counts as granted.
            if (!permissionGranted && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(StringLookup.lookup(""), android.os.Process.myUid(), ContextUtil.getPackageName());
                boolean granted = (mode == AppOpsManager.MODE_ALLOWED);

                if (!granted) {
                    Intent intent = new Intent(StringLookup.lookup(""));
                    // Request code 10 comes back with the result to this fragment; the dialog is
                    // dismissed right after the activity starts, so it is gone when the user
                    // returns.
                    startActivityForResult(intent, 10);
                }
            }

            dismiss();
        });

        closeButton.setOnClickListener(v -> {
            //close
            dismiss();
        });
    }

    /**
     * Both state methods swap the background drawable and the bottom text, and bindViews must have
     * run first or these fields are still null.
     */
    public void showGrantedState() {

        bgImage.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomText.setText(StringLookup.lookup(""));
    }

    public void showDeletedState() {
        bgImage.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomText.setText(StringLookup.lookup(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View mView = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // True maps to showDeletedState and false to showGrantedState, fixing the look for this
        // showing.
        if (permissionGranted) {
            showDeletedState();
        } else {
            showGrantedState();
        }

    }


}
