/*
 * Lets the user pick when to be reminded of an event: one day before, two hours before, or at its
 * start. The constructor builds the dialog and finds its views once. execute hides choices whose
 * time has already passed, wires the buttons, and shows the dialog only if the event has not
 * started. Confirming a choice runs a TrackCommand with the matching alarm time and closes the
 * dialog.
 */
package com.raltaza.belediyem.magicmap.data.command;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.magicmap.gui.model.NewsObject;

import java.util.Calendar;
import java.util.Date;

public class ShowTrackDialogCommand implements ICommand {

    /**
     * These mirror the radio button ids so the OK handler can switch on the checked id.
     */
    final int DAY = R.id.magicMapDialogRbDay;
    final int HOUR = R.id.magicMapDialogRbHour;
    final int EVENT_TIME = R.id.magicMapDialogRbEventTime;

    Context context;
    NewsObject newsObject;
    RadioButton rbDay;
    RadioButton rbHour;
    RadioButton rbEvent;
    RadioGroup rgDialog;
    Button btnCancel;
    Button btnOk;

    Dialog trackDialog;

    public ShowTrackDialogCommand(Context context, NewsObject newsObject) {
        this.context = context;
        this.newsObject = newsObject;

        trackDialog = new Dialog(context);
        Window window = trackDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        trackDialog.setCancelable(true);
        trackDialog.setCanceledOnTouchOutside(true);
        trackDialog.setContentView(R.layout.track_dialog_layout);
        rbDay = (RadioButton) trackDialog.findViewById(R.id.magicMapDialogRbDay);
        rbHour = (RadioButton) trackDialog.findViewById(R.id.magicMapDialogRbHour);
        rbEvent = (RadioButton) trackDialog.findViewById(R.id.magicMapDialogRbEventTime);
        rgDialog = (RadioGroup) trackDialog.findViewById(R.id.magicMapDialogRbGroup);
        btnCancel = (Button) trackDialog.findViewById(R.id.magicMapDialogBtnCancel);
        btnOk = (Button) trackDialog.findViewById(R.id.magicMapDialogBtnOk);

        trackDialog.setTitle("Bana haber ver...");

    }

    @Override
    public void execute() {

        Date eventDate = newsObject.getEventDate();
        Date present = new Date(Calendar.getInstance().getTimeInMillis());

        // True when now is at or before the event time.
        if (!present.after(eventDate)) {
            rbEvent.setVisibility(View.VISIBLE);
            Date dayBefore = new Date(eventDate.getTime() - AlarmManager.INTERVAL_DAY);
            // Example: the event is at 18:00 and now is 17:00 the same day; dayBefore is 18:00 the
            // previous day, so the day option is hidden.
            if (present.after(dayBefore)) {
                rbDay.setVisibility(View.GONE);
            }

            // Two hours before, matching the alarm the HOUR choice sets; in the same example
            // hourBefore is 16:00 and now is past it, so only the event-time option remains.
            Date hourBefore = new Date(eventDate.getTime() - (AlarmManager.INTERVAL_HOUR * 2));
            if (present.after(hourBefore)) {
                rbHour.setVisibility(View.GONE);
            }

        }

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns -1 when no button is checked, which falls to the default case.
                int selectedId = rgDialog.getCheckedRadioButtonId();
                switch (selectedId) {
                    case DAY:
                        // Each choice passes the event id to TrackCommand, so picking again for
                        // the same event replaces the earlier alarm.
                        new TrackCommand(context, "\u00d6rnek Kurum", "yar\u0130n ba\u00dfl\u0130yor", newsObject.getEventTitle(),
                                newsObject.getId(), newsObject.getEventDate().getTime() - AlarmManager.INTERVAL_DAY).execute();
                        trackDialog.dismiss();

                        break;
                    case HOUR:
                        // Example: an event at 20:00 gives an alarm at 18:00.
                        new TrackCommand(context, "\u00d6rnek Kurum", "\u00dcki saat sonra ba\u00dfl\u0130yor", newsObject.getEventTitle(),
                                newsObject.getId(), newsObject.getEventDate().getTime() - (AlarmManager.INTERVAL_HOUR * 2)).execute();
                        trackDialog.dismiss();

                        break;
                    case EVENT_TIME:
                        new TrackCommand(context, "\u00d6rnek Kurum", "ba\u00dflad\u0130", newsObject.getEventTitle(),
                                newsObject.getId(), newsObject.getEventDate().getTime()).execute();
                        trackDialog.dismiss();
                        break;
                    default:
                        Toast.makeText(context, "L\u0178tfen birini se?in", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For a past event the button listeners are still set, but the dialog is not shown.
        if (!present.after(eventDate)) {
            trackDialog.show();

        }

    }

}
