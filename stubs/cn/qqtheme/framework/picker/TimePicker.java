// Stand-in for cn.qqtheme.framework.picker.TimePicker (AndroidPicker): a 24-hour time dialog that hands the picked hour and minute as two-digit strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    /** The stand-in's dialog has no top line. */
    public void setTopLineVisible(boolean visible) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    /** Opens at the current time; confirming gives e.g. "08", "05". */
    public void show() {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                if (listener != null) {
                    listener.onTimePicked(String.format(Locale.US, "%02d", hourOfDay),
                            String.format(Locale.US, "%02d", minute));
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }
}
