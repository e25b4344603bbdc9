/*
 * Text view that shows a Calendar's hour, minute and second as HH:mm:ss. setDate redraws at once.
 * setDateWithAnim redraws only when the text changes, and then flips the view on the X axis. The
 * countdown flag only picks the flip direction here.
 */
package com.tencent.game.main.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 数字时钟，显示 HH:mm:ss。倒计时模式下显示的是给定的剩余时长（按时钟自身的时区读取）。
 */
public class DigitalClock extends AppCompatTextView {
    /**
     * Shared with callers through getCalendar, so changes made there show up in the next format.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mCountDown;

    public DigitalClock(Context context) {
        super(context);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContDown(boolean countDown) {
        mCountDown = countDown;
    }

    public boolean isContDown() {
        return mCountDown;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    public void setDate(Date date) {
        mCalendar.setTime(date);
        setText(format());
    }

    /**
     * 与 setDate 相同，文字改变时带一次轻微的翻动效果。
     */
    public void setDateWithAnim(Date date) {
        mCalendar.setTime(date);
        String text = format();
        // Setting the same moment twice gives equal text, so there is no redraw or flip.
        if (!text.contentEquals(getText())) {
            setText(text);
            // Rotates from -90° in countdown mode, or from +90° otherwise, back to 0° over 200 ms.
            ObjectAnimator.ofFloat(this, "rotationX", mCountDown ? -90f : 90f, 0f).setDuration(200).start();
        }
    }

    private String format() {
        // Each field is padded to two digits with the US locale, so Western digits are used. For
        // example, 9:05:07 becomes "09:05:07".
        return String.format(Locale.US, "%02d:%02d:%02d", mCalendar.get(Calendar.HOUR_OF_DAY),
                mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND));
    }
}
