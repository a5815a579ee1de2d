/*
 * Date picker dialog whose start date comes from a shared Calendar. Callers set that calendar
 * through parseIsoDate or getCalendar and read it back as yyyy-MM-dd or dd.MM.yyyy text. The
 * chosen date goes only to the listener passed at creation, and nothing in this class writes it
 * back to the calendar. Min and max bounds use 0 as unset, and an unset max caps the picker at the
 * current time.
 */
package app.stats.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.Logger;

public class DatePickerFragment extends DialogFragment {

    /**
     * Milliseconds since the epoch; 0 means no bound.
     */
    public long minDate = 0;
    public long maxDate = 0;
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener listener;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Each call builds a new SimpleDateFormat in the default locale and time zone and reads the
     * calendar as it is at that moment.
     */
    public String formatIsoDate(){
        SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("DATE PICKER",calendarFormat.format(calendar.getTime()));
        return calendarFormat.format(calendar.getTime());
    }
    public String formatDisplayDate(){
        SimpleDateFormat calendarFormat = new SimpleDateFormat("dd.MM.yyyy");
        Log.d("DATE PICKER",calendarFormat.format(calendar.getTime()));
        return calendarFormat.format(calendar.getTime());
    }

    /** The chosen date as the history requests take it (yyyy-MM-dd). */
    public String getDateForQuery() {
        return formatIsoDate();
    }

    public long getCalendarTimeMillis(){
        return calendar.getTimeInMillis();
    }

    /**
     * Null input leaves the calendar unchanged. Unparseable text is logged and also leaves the
     * calendar unchanged.
     */
    public void parseIsoDate(String pattern){
        if(pattern == null)
            return;
        SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(calendarFormat.parse(pattern));
        } catch (ParseException e) {
            Logger.logException(e);
        }
    }

    public void setMaxDate2(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate2(long minDate) {
        this.minDate = minDate;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * The listener, bounds and calendar must be set before the dialog is created, because they are
     * read only here.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, year, month, day);
        if (minDate != 0)
            dialog.getDatePicker().setMinDate(minDate);
        if (maxDate != 0) {
            dialog.getDatePicker().setMaxDate(maxDate);
        } else {
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        dialog.setTitle(null);
        return dialog;
    }
}
