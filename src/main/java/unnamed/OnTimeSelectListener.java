/*
 * Single callback that carries the chosen date and the picker view that produced it.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器选定时间的回调
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
