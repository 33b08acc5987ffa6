/*
 * Opens a date picker preset to today and passes the user's choice to the listener given at
 * creation.
 */
package braralor.braralor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Muestra un DatePickerDialog con la fecha de hoy y entrega la fecha elegida al listener.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;

    /**
     * This factory is the only place the listener gets set, so create the fragment through it
     * rather than the constructor.
     */
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so no adjustment is
        // made.
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
