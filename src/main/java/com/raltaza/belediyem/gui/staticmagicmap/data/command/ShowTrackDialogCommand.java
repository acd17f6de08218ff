/*
 * Builds a reminder dialog for a news event and, on execute, offers up to three reminder times,
 * each scheduled as an alarm through TrackCommand. The constructor inflates the layout and looks
 * up its views once. execute hides the choices whose time has already passed and wires the
 * buttons. It shows the dialog only while the event still lies in the future.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.gui.staticmagicmap.data.model.NewsObject;

import java.util.Calendar;
import java.util.Date;

public class ShowTrackDialogCommand implements ICommand {
	/**
	 * The radio button ids also serve as switch labels, linking the checked button to its reminder
	 * offset.
	 */
	final int DAY = R.id.magicMapDialogRbDay;
	final int HOUR = R.id.magicMapDialogRbHour;
	final int EVENT_TIME = R.id.magicMapDialogRbEventTime;
	Context context;
	Dialog trackDialog;
	RadioButton rbDay;
	RadioButton rbHour;
	RadioButton rbEvent;
	RadioGroup rgDialog;
	Button btnCancel;
	Button btnOk;
	NewsObject newsObject;
	
	public ShowTrackDialogCommand(Context context, NewsObject newsObject) {
		this.context = context;
		this.newsObject = newsObject;
		trackDialog = new Dialog(context);	
		Window window = trackDialog.getWindow();
		window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		trackDialog.setCancelable(true);
		trackDialog.setCanceledOnTouchOutside(true);
		trackDialog.setContentView(R.layout.track_dialog_layout);
		rbDay = (RadioButton) trackDialog
				.findViewById(R.id.magicMapDialogRbDay);
		rbHour = (RadioButton) trackDialog
				.findViewById(R.id.magicMapDialogRbHour);
		rbEvent = (RadioButton) trackDialog
				.findViewById(R.id.magicMapDialogRbEventTime);
		rgDialog = (RadioGroup) trackDialog
				.findViewById(R.id.magicMapDialogRbGroup);
		btnCancel = (Button) trackDialog
				.findViewById(R.id.magicMapDialogBtnCancel);
		btnOk = (Button) trackDialog.findViewById(R.id.magicMapDialogBtnOk);
		trackDialog.setTitle("Bana haber ver...");
	}

	@Override
	public void execute() {
		Date eventDate = this.newsObject.getEventDate();
		Date present = new Date(Calendar.getInstance().getTimeInMillis());
		// Earlier choices are filtered only for an event that has not started. For example, with
		// the event at 18:00 and now 17:00, the day mark (18:00 the day before) and the two-hour
		// mark (16:00) have both passed, so only the event-time choice remains.
		if(!present.after(eventDate)){
			rbEvent.setVisibility(RadioButton.VISIBLE);
			// 86,400,000 ms, one day before the event, which is the same offset the DAY alarm uses
			// below.
			Date dayBefore = new Date(eventDate.getTime() - (1000*60*60*24));
			if(present.after(dayBefore)){
				rbDay.setVisibility(RadioButton.GONE);
			}
			// 7,200,000 ms, two hours before the event, which matches the HOUR alarm time below.
			Date hourBefore = new Date(eventDate.getTime() - (1000*60*60*2));
			if(present.after(hourBefore)){
				rbHour.setVisibility(RadioButton.GONE);
			}
		}
		this.btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trackDialog.dismiss();
			}
		});

		this.btnOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the
				// default case and keeps the dialog open.
				int selectedId = rgDialog.getCheckedRadioButtonId();
				switch (selectedId) {
				case EVENT_TIME:
					// Each choice schedules an alarm keyed by the event id, so choosing again for
					// the same event replaces the earlier alarm instead of adding a second one.
					new TrackCommand(context, "Sample App", "ba\u00dflad\u0130", newsObject.getEventTitle(), newsObject.getId(), newsObject.getEventDate().getTime()).execute();
					trackDialog.dismiss();
					break;
				case DAY:
					new TrackCommand(context, "Sample App", "yar\u0130n ba\u00dfl\u0130yor", newsObject.getEventTitle(), newsObject.getId(), newsObject.getEventDate().getTime() - (1000*60*60*24)).execute();
					trackDialog.dismiss();
					break;
				case HOUR:
					new TrackCommand(context, "Sample App", "\u00dcki saat sonra ba\u00dfl\u0130yor", newsObject.getEventTitle(), newsObject.getId(), newsObject.getEventDate().getTime() - (1000*60*60*2)).execute();
					trackDialog.dismiss();
					break;
				default:
					Toast.makeText(context, "L\u0178tfen birini se\ufffdin", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A past event gets no dialog, although the listeners above are still set.
		if(!present.after(eventDate)){
			this.trackDialog.show();
		}
	}
}
