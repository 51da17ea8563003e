/*
 * Fills the common dialog layout with the red-packet title and wires both buttons to the same
 * RedPacketRainAction; onRedPacketRainAction only finishes the page.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * Shows the award of the red packet rain; either button closes it.
 */
public class ShowAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.step_red_packet_title);
        // One action object serves both buttons, so OK and close take exactly the same path.
        RedPacketRainAction close = new RedPacketRainAction(this);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> close.invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> close.invoke());
    }

    public void onRedPacketRainAction() {
        finish();
    }
}
