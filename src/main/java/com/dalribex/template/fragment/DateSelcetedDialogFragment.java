/*
 * Lets the user pick a date and a 24-hour time, preset from the time argument, and on confirm
 * hands the formatted result plus the caller's type to the listener. Type and time are kept in the
 * fragment arguments, so the view can be rebuilt from them. The listener must be set before the
 * confirm button is tapped, and the caller must dismiss the dialog itself.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dalribex.template.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择弹框，确定后回传 "yyyy-MM-dd HH:mm"，由调用方关闭
 */
public class DateSelcetedDialogFragment extends DialogFragment {
    /**
     * Must be set before confirm is tapped, since onClick calls it with no null check.
     */
    private OnDateSelecttedListener onDateSelecttedListener;

    public interface OnDateSelecttedListener {
        void onDateCallBack(String date, int type);
    }

    /**
     * Arguments "type" (handed back with the date) and "time" (the preselected time); a caller
     * may replace them with the same keys before showing the dialog again.
     */
    public static DateSelcetedDialogFragment instanceFragment(int type, String time) {
        DateSelcetedDialogFragment fragment = new DateSelcetedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDateSelecttedListener(OnDateSelecttedListener onDateSelecttedListener) {
        this.onDateSelecttedListener = onDateSelecttedListener;
    }

    public void showFragmentDialog(FragmentActivity activity, DateSelcetedDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "DateSelcetedDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_selceted, container, false);
        final DatePicker dpDate = (DatePicker) view.findViewById(R.id.dp_date);
        final TimePicker tpTime = (TimePicker) view.findViewById(R.id.tp_time);
        // Read once when the view is built; the confirm click hands this value back unchanged.
        final int type = getArguments().getInt("type");
        // Starts at the current time and stays there if parsing fails; a missing time argument
        // makes parse throw, and that is caught like any unreadable text.
        Calendar calendar = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as minute 75
            // rolls over into the next hour instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(getArguments().getString("time")));
        } catch (Exception e) {
            // No readable preselected time: the pickers start at now.
        }
        // Calendar months count from 0, and DatePicker takes the same 0-based month, so no shift
        // is needed here.
        dpDate.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tpTime.setIs24HourView(true);
        // The picker gets the calendar's 0–23 hour, matching the 24-hour view set above.
        tpTime.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        tpTime.setCurrentMinute(calendar.get(Calendar.MINUTE));
        view.findViewById(R.id.btn_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, hence the +1, and zero padding keeps the text in the
                // pattern the dialog parses, so month index 2 is written 03 and 9:05 as 09:05, and
                // the result can be passed back as the next preset. Locale.CHINA keeps the digits
                // ASCII whatever the device locale.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", dpDate.getYear(),
                        dpDate.getMonth() + 1, dpDate.getDayOfMonth(), tpTime.getCurrentHour(), tpTime.getCurrentMinute());
                onDateSelecttedListener.onDateCallBack(date, type);
            }
        });
        return view;
    }
}
