/*
 * Builds a poll form at runtime from a JSON array of questions, each with a title, an id and an
 * answers array. The array comes from a web service or, if the request fails or takes longer than
 * 8 s, from the cache kept by PollFileHandler. Either source fills soA, then builds a numbered
 * question, a RadioGroup of answers per question and a send button. Checking an answer fills
 * userAns and a one-hot PollObject for that question through groupList. The send button posts each
 * PollObject with connectAndUpload once every question is answered. A value under key ANKET in the
 * default preferences, written when the server has taken all votes, blocks any later send.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaza.belediyem.animscreen.WindowsManager;
import com.raltaza.belediyem.classmanager.PollObject;
import com.raltaza.belediyem.data.adapter.MyListViewAdapter;
import com.raltaza.belediyem.data.model.NewsObject;
import com.raltaza.belediyem.util.PollFileHandler;
import com.raltaza.belediyem.util.SectionObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivity extends Activity {

	/**
	 * Same text as the sent-mark key that the send buttons and connectAndUpload pass literally;
	 * here it only reads the "survey" preferences for a log line.
	 */
	public static final String FIRST = "ANKET";
	static List<NewsObject> news;
	LinearLayout myLayout;
	SectionObject[] tempO;
	List<SectionObject> poA;
	ArrayList<String> titles;
	List<SectionObject> poA2;
	/**
	 * Static, reset in onCreate, then appended to by whichever parser builds the form; poA points
	 * at this same list.
	 */
	public static List<SectionObject> soA;
	SectionObject po, po2, sObj;
	ArrayList<String> answers, userAnswers;
	List<PollObject> pollObjList;
	int screenWidth;
	int screenHeight;
	/**
	 * One vote record per question, indexed by the question's position, which is also its
	 * RadioGroup tag; it is replaced each time a form is built.
	 */
	PollObject[] pollObject;
	/**
	 * Chosen answer text per question, null until that question's group is checked; the send
	 * button relies on those nulls to detect unanswered questions.
	 */
	String[] userAns;
	/**
	 * Kept so the timer callback, which is nested in the response handler, can pass the activity
	 * to geniusFeed.
	 */
	PollActivity polp;
	MyListViewAdapter mla;
	Button send;
	PollFileHandler pollFileHandler;
	public static boolean jigglypuff = true;
	ImageView anketLogo;
	LinearLayout brLogo;

	private SharedPreferences userCredentials;
	private Editor userCredentialsEditor;

	// The feed's loading dialog and 8 s fallback timer, ended at onDestroy.
	ProgressDialog feedDialog;
	CountDownTimer feedTimer;
	// Set once the form is built from the cache or the screen is gone. A later answer of the feed
	// then only updates the cache.
	boolean feedDone;
	// Polls whose vote is posted or on its way. A failed one is taken out, so the next tap sends
	// it again.
	Set<PollObject> sentPolls = new HashSet<PollObject>();
	// Polls whose vote the server took.
	int pollsSent;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.polllayout);

		myLayout = (LinearLayout) findViewById(R.id.pollLinearL);
		anketLogo = (ImageView) findViewById(R.id.anketlerLogo);
		this.getScreenSize();

		pollFileHandler = new PollFileHandler();

		// Scales a 640x148 box to the screen width, e.g. width 1080 gives ratio 1.6875 and height
		// 249; the header sizing below then replaces these params.
		int orheight = 148;
		int orwidth = 640;
		int width = screenWidth;
		double oran = (double) width / (double) orwidth;
		int height = (int) ((double) orheight * oran);

		LayoutParams logoParams = new LayoutParams(width, height);
		anketLogo.setLayoutParams(logoParams);
		
		WindowsManager wm = WindowsManager.getInstance();
		// get background original size
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the size is read into options; no bitmap is kept, so outWidth and outHeight give
		// the header's native size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.anketler_header, options);

		int header_ORGINAL_H = options.outHeight;
		int header_ORGINAL_W = options.outWidth;

		// setup image

		int header_W = wm.getScreenWidthSize();
		// Keeps the header's aspect ratio at the width WindowsManager reports, e.g. a 720-wide
		// header on a 1080-wide surface gives 1.5, so a 160-high one becomes 240.
		double header_ORAN = (double) header_W / (double) header_ORGINAL_W;
		int header_H = (int) ((double) header_ORGINAL_H * header_ORAN);

		LayoutParams paramsImage = new LayoutParams(header_W, header_H);
		anketLogo.setLayoutParams(paramsImage);

		anketLogo.setBackgroundResource(R.drawable.anketler_header);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 50);
		LinearLayout.LayoutParams p;
		p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int slayw = (screenWidth / 2) * (280) / (450);
		p.topMargin = 15;

		// These must exist before the feed starts, since both parsers append to soA and titles.
		soA = new ArrayList<SectionObject>();
		titles = new ArrayList<String>();
		pollObjList = new ArrayList<PollObject>();
		userAnswers = new ArrayList<String>();
		// One slot per question index, so a form holds at most 100 questions.
		tempO = new SectionObject[100];

		polp = this;

		// Returns at once; the form appears later from a network or timer callback.
		parseNewsObjectFeed(polp);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a late response from building a form on a finished screen; the timer and dialog
		// were created by parseNewsObjectFeed in onCreate, so neither is null here.
		feedDone = true;
		feedTimer.cancel();
		feedDialog.dismiss();
	}

	/**
	 * commit writes synchronously; connectAndUpload uses this to store the sent mark.
	 */
	public static void setDefaults(String key, String value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Gives null for an absent key, which the send buttons read as "not sent yet".
	 */
	public static String getDefaults(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getString(key, null);
	}

	// Upload data to the page

	public void connectAndUpload() {

		// Each question is posted as its own request, so some votes can succeed while others fail.
		for (int i = 0; i < pollObject.length; i++) {

			// add returns false for a poll already posted or in flight, so repeated taps do not
			// post it twice.
			if (!sentPolls.add(pollObject[i])) {
				continue;
			}
			// Final copy so the failure callback removes exactly this poll from sentPolls.
			final PollObject sentPoll = pollObject[i];

			System.out.println("id: " + pollObject[i].getId() + " a1: "
					+ pollObject[i].getA_1() + " a2: "
					+ pollObject[i].getA_2() + " a3: "
					+ pollObject[i].getA_3() + " a4: "
					+ pollObject[i].getA_4() + " a5: "
					+ pollObject[i].getA_5() + " a6: "
					+ pollObject[i].getA_6());

			// synch to web service
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams rp = new RequestParams();
			// The six flags are the "1"/"0" values groupList set for the chosen answer position.
			rp.put("id", pollObject[i].getId());
			rp.put("a_1", pollObject[i].getA_1());
			rp.put("a_2", pollObject[i].getA_2());
			rp.put("a_3", pollObject[i].getA_3());
			rp.put("a_4", pollObject[i].getA_4());
			rp.put("a_5", pollObject[i].getA_5());
			rp.put("a_6", pollObject[i].getA_6());

			client.post(
					"http://www.poll-service.example/app/index.php/api/post_objects/poll",
					rp, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String response) {
							Toast.makeText(getApplicationContext(),
									"Gönderildi", Toast.LENGTH_SHORT).show();
							
							// Marks the poll as sent, so later send taps only show the
							// already-sent toast. It is set once the server took every vote.
							if (++pollsSent == pollObject.length) {
								// Key and value are both "ANKET"; the send buttons only check that
								// the value is non-null.
								PollActivity.setDefaults("ANKET", "ANKET", getApplicationContext());
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							System.out.println("FML");
							// Once removed, the next send tap posts this poll again while polls
							// already taken stay skipped.
							sentPolls.remove(sentPoll);
							Toast.makeText(
									getApplicationContext(),
									"Gönderim başarısız. Bağlantınızı kontrol edin.",
									Toast.LENGTH_SHORT).show();
						}
					});

		}

	}

	/**
	 * Pixel size of the default display; the width sizes the logo and the send button, which is
	 * half of it.
	 */
	private void getScreenSize() {
		Display display;
		display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Shows a loading dialog, starts an 8 s timer and requests the poll feed. A response that
	 * comes first builds the form and cancels the timer. If the timer ends first, it marks the
	 * feed done and builds the form from the cache. On failure the cache is used unless the timer
	 * already did so.
	 */
	public void parseNewsObjectFeed(final PollActivity context) {
		news = new ArrayList<NewsObject>();
		AsyncHttpClient client = new AsyncHttpClient();

		System.out.println("start");
		// Stored in feedDialog as well so onDestroy can close it.
		final ProgressDialog pd = feedDialog = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");

		// Shows a blocking dialog until the response, a failure, the 8 s timer or onDestroy closes
		// it.
		client.get("http://www.poll-service.example/app/index.php/api/objects/poll",

		new AsyncHttpResponseHandler() {
			// falls back to the cached polls if the request takes too long
			CountDownTimer timer = feedTimer = new CountDownTimer(8000, 1000) {

				public void onTick(long millisUntilFinished) {
					System.out.println("seconds remaining: "
							+ millisUntilFinished / 1000);

				}

				public void onFinish() {
					pd.dismiss();
					timer.cancel();
					// Set before building from the cache so a response that arrives later only
					// refreshes the cache.
					feedDone = true;
					try {
						geniusFeed(polp);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
				timer.cancel();
			}

			@Override
			public void onSuccess(String response) {
				// Written before the feedDone check, so even a late response refreshes the cache
				// used next time.
				pollFileHandler.writePollsJson(getApplicationContext(), response);
				if (feedDone) {
					return;
				}

				try {
					// Each element needs "title", "id" and an "answers" array of strings; a
					// missing key throws, is caught below, and the form is built from the
					// questions parsed before it.
					JSONArray sections = new JSONArray(response);

					for (int j = 0; j < sections.length(); j++) {
						JSONObject menuObject = sections.getJSONObject(j);
						String question = menuObject.getString("title");
						String id = menuObject.getString("id");
						Log.d("Question: ", "" + question);
						JSONObject mO = sections.getJSONObject(j);
						JSONArray answerArray = mO.getJSONArray("answers");
						ArrayList<String> imageList;
						imageList = new ArrayList<String>();

						// The answer list is published through the answers field on each pass, and
						// the SectionObject below takes it from there.
						for (int i = 0; i < answerArray.length(); i++) {
							answerArray.getString(i);
							Log.d("a: ", answerArray.getString(i));
							imageList.add(answerArray.getString(i));

							answers = imageList;

						}

						sObj = new SectionObject(question,
						id,
						"",
						answers);
						soA.add(sObj);

					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The dialog also closes here, before the views are built.
				pd.dismiss();

				poA = soA;

				int lenn = poA.size();
				// One slot per question, each null until answered.
				userAns = new String[lenn];

				pollObject = new PollObject[lenn];

				pollObject = new PollObject[lenn];

				// Every index gets an object so setId here and groupList later never meet an empty
				// slot.
				for (int i = 0; i < pollObject.length; i++) {
					pollObject[i] = new PollObject();

				}

				for (int pollIndex = 0; pollIndex < lenn; pollIndex++) {
					po = poA.get(pollIndex);

					System.out.println(poA.get(0).getTitle());
					System.out.println(poA.get(0).getIamgeList().get(0)
							.toString());

					String settitle = po.getTitle();
					String setcontent = po.getContent();
					String setlink = po.getUrl();

					ArrayList<String> images = po.getIamgeList();

					titles.add(settitle);
					System.out.println("title " + settitle);
					System.out.println("content " + setcontent);

					System.out.println("link " + setlink);

					tempO[pollIndex] = new SectionObject(settitle, setcontent,
							setlink, images);

					TextView questionP = new TextView(getApplicationContext());
					questionP.setTextColor(Color.BLACK);
					// Numbering is one-based: index 0 shows "1. " before the title.
					questionP.setText((pollIndex + 1) + ". " + settitle);
					questionP.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					questionP.setTypeface(null, Typeface.BOLD);

					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					Resources rr = getResources();

					// 33 dp turned into pixels for this screen; only questions after the first get
					// this gap above them.
					float px = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 33,
							rr.getDisplayMetrics());
					if (pollIndex != 0) {
						p.topMargin = (int) px;
					}
					questionP.setLayoutParams(p);
					myLayout.addView(questionP);

					RadioGroup radioGroup = new RadioGroup(
							getApplicationContext());

					// The tag is the index into userAns and pollObject that groupList reads.
					radioGroup.setTag(pollIndex);

					// The vote's id comes from the section's getContent value.
					pollObject[pollIndex].setId(setcontent);

					radioGroup.setOrientation(RadioGroup.VERTICAL);

					myLayout.addView(radioGroup);

					radioGroup.setOnCheckedChangeListener(groupList);

					for (int answerIndex = 0; answerIndex < images.size(); answerIndex++) {

						LinearLayout.LayoutParams paramsAns = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						
						
						
						// 20 dp left indent for every answer.
						float pxx = TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 20,
								rr.getDisplayMetrics());// 20 dp
						paramsAns.leftMargin = (int) pxx;// px
						RadioButton radioButtonView2 = new RadioButton(
								getApplicationContext());

						radioButtonView2.setText(images.get(answerIndex).toString());
						System.out.println(images.get(answerIndex).toString());
						radioButtonView2
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						radioButtonView2.setTextColor(Color.BLACK);
						radioButtonView2.setOnClickListener(mThisButtonListener);
						// The tag is the answer's position in the feed even when empty answers are
						// skipped, e.g. answers ["Yes", "", "No"] give buttons tagged 0 and 2, and
						// choosing "No" sets a_3.
						radioButtonView2.setTag(answerIndex);

						radioButtonView2.setButtonDrawable(R.drawable.radio);
						radioButtonView2.setLayoutParams(paramsAns);

						// An empty answer text gets no button.
						if (!images.get(answerIndex).toString().equals(
								"")) {
							radioGroup.addView(radioButtonView2);
						}

					}

				}
				// The field keeps this button; its width is half the screen, centred.
				send = new Button(getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

				params.gravity = Gravity.CENTER;
				send.setLayoutParams(params);
				send.setText("Gonder");
				myLayout.addView(send);

				send.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// A null mark means no complete send has happened yet.
								String sentMark = getDefaults("ANKET", getApplicationContext());
								// These preferences are only read for the log line below.
								userCredentials = getApplicationContext()
										.getSharedPreferences("survey", Context.MODE_WORLD_READABLE);
								
								System.out.println(userCredentials.getString(FIRST, null)+ 
										"      NEDEN? " + sentMark);
								if (sentMark == null) {
									
									String answersText = "";

									try {
										
										// An unanswered question leaves a null whose toString
										// throws NullPointerException; the catch shows the "answer
										// all questions" toast, so connectAndUpload runs only when
										// all are answered.
										for (int j = 0; j < userAns.length; j++) {
											System.out
													.println(userAns[j]
															.toString());
											answersText += userAns[j].toString()
													+ "\n";
										}
										connectAndUpload();
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(
												PollActivity.this,
												"Bütün soruları yanıtlamanız gerekmektedir.",
												Toast.LENGTH_LONG).show();
									}
										
									
								} else {
									Toast.makeText(getApplicationContext(), "Zaten bir anketi başarı ile gönderdiniz.", Toast.LENGTH_SHORT).show();
								}

							}
						});

			}

			@Override
			public void onFailure(Throwable error, String content) {
				System.out.println(error.getMessage());
				System.out.println(content);
				System.out.println("FAIL");
				super.onFailure(error, content);
				pd.dismiss();
				timer.cancel();
				if (feedDone) {
					return;
				}
				try {
					geniusFeed(polp);
				} catch (JSONException ee) {
					ee.printStackTrace();
				} catch (IOException eee) {
					eee.printStackTrace();
				}
			}
			

		});
	}

	/**
	 * Builds the same form as the success path, but from the JSON that PollFileHandler last saved;
	 * the dialog is shown and closed within this call. Parse errors are caught inside, so the form
	 * is built from whatever questions parsed.
	 */
	public void geniusFeed(final PollActivity context) throws JSONException,
			IOException {
		news = new ArrayList<NewsObject>();
		AsyncHttpClient client = new AsyncHttpClient();

		System.out.println("start");
		final ProgressDialog pd = ProgressDialog.show(context, "Yükleniyor",
				"Lütfen bekleyin");

		// This is the last response body that onSuccess wrote.
		String response = pollFileHandler.readPollsJson(getApplicationContext());

		try {
			JSONArray sections = new JSONArray(response);

			for (int j = 0; j < sections.length(); j++) {
				JSONObject menuObject = sections.getJSONObject(j);
				String question = menuObject.getString("title");
				String id = menuObject.getString("id");
				Log.d("Question: ", "" + question);
				JSONObject mO = sections.getJSONObject(j);
				JSONArray answerArray = mO.getJSONArray("answers");
				ArrayList<String> imageList;
				imageList = new ArrayList<String>();

				for (int i = 0; i < answerArray.length(); i++) {
					answerArray.getString(i);
					Log.d("a: ", answerArray.getString(i));
					imageList.add(answerArray.getString(i));

					answers = imageList;

				}

				sObj = new SectionObject(question,
				id,
				"",
				answers);
				soA.add(sObj);

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		pd.dismiss();

		// poA again aliases the static soA that the parse just filled.
		poA = soA;

		int lenn = poA.size();
		userAns = new String[lenn];

		pollObject = new PollObject[lenn];

		for (int i = 0; i < pollObject.length; i++) {
			pollObject[i] = new PollObject();

		}

		for (int pollIndex = 0; pollIndex < lenn; pollIndex++) {
			po = poA.get(pollIndex);

			System.out.println(poA.get(0).getTitle());
			System.out.println(poA.get(0).getIamgeList().get(0).toString());

			String settitle = po.getTitle();
			String setcontent = po.getContent();
			String setlink = po.getUrl();

			ArrayList<String> images = po.getIamgeList();

			titles.add(settitle);
			System.out.println("title " + settitle);
			System.out.println("content " + setcontent);

			System.out.println("link " + setlink);

			tempO[pollIndex] = new SectionObject(settitle, setcontent, setlink,
					images);

			TextView questionP = new TextView(getApplicationContext());
			questionP.setTextColor(Color.BLACK);
			questionP.setText((pollIndex + 1) + ". " + settitle);
			questionP.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			questionP.setTypeface(null, Typeface.BOLD);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Resources rr = getResources();

			float px = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 33, rr.getDisplayMetrics());
			if (pollIndex != 0) {
				p.topMargin = (int) px;
			}
			questionP.setLayoutParams(p);
			myLayout.addView(questionP);

			RadioGroup radioGroup = new RadioGroup(getApplicationContext());

			radioGroup.setTag(pollIndex);

			pollObject[pollIndex].setId(setcontent);

			radioGroup.setOrientation(RadioGroup.VERTICAL);

			myLayout.addView(radioGroup);

			radioGroup.setOnCheckedChangeListener(groupList);

			for (int answerIndex = 0; answerIndex < images.size(); answerIndex++) {

				LinearLayout.LayoutParams paramsAns = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				
				
				
				float pxx = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 20,
						rr.getDisplayMetrics());// 20 dp
				paramsAns.leftMargin = (int) pxx;// px
				RadioButton radioButtonView2 = new RadioButton(
						getApplicationContext());

				radioButtonView2.setText(images.get(answerIndex).toString());
				System.out.println(images.get(answerIndex).toString());
				radioButtonView2
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				radioButtonView2.setTextColor(Color.BLACK);
				radioButtonView2.setOnClickListener(mThisButtonListener);
				radioButtonView2.setTag(answerIndex);

				radioButtonView2.setButtonDrawable(R.drawable.radio);
				radioButtonView2.setLayoutParams(paramsAns);

				if (!images.get(answerIndex).toString().equals(
						"")) {
					radioGroup.addView(radioButtonView2);
				}

			}

		}
		// A local button; the send field keeps its earlier value.
		Button send = new Button(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;
		send.setLayoutParams(params);
		send.setText("Gonder");
		myLayout.addView(send);

		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same gate as the network path: any stored mark blocks a new send.
				String sentMark = getDefaults("ANKET", getApplicationContext());
				userCredentials = getApplicationContext()
						.getSharedPreferences("survey", Context.MODE_WORLD_READABLE);
				
				System.out.println(userCredentials.getString(FIRST, null)+ 
						"  genius    NEDEN? " + sentMark);
				if (sentMark == null) {
					
					String answersText = "";

					try {
						
						// A null entry throws here, so connectAndUpload runs only with every
						// question answered.
						for (int j = 0; j < userAns.length; j++) {
							System.out
									.println(userAns[j]
											.toString());
							answersText += userAns[j].toString()
									+ "\n";
						}
						connectAndUpload();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								PollActivity.this,
								"Bütün soruları yanıtlamanız gerekmektedir.",
								Toast.LENGTH_LONG).show();
					}
						
					
				} else {
					Toast.makeText(getApplicationContext(), "Zaten bir anketi başarı ile gönderdiniz.", Toast.LENGTH_SHORT).show();
				}

			}
		});

	
	}

	/**
	 * Shared by every RadioGroup; the group's tag picks the question and the checked button's tag
	 * picks the answer position.
	 */
	private OnCheckedChangeListener groupList = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// The checked button is found by the id that the group reports.
			RadioButton btn = (RadioButton) findViewById(checkedId);
			System.out.println(group.getTag() + " : " + btn.getTag());

			// Stores the answer text, which turns this question's userAns entry non-null for the
			// send check.
			userAns[(Integer) group.getTag()] = btn.getText().toString();

			// One-hot encoding, e.g. tag 3 sets a_4 to "1" and the other five to "0"; a tag above
			// 5 leaves the flags as they were.
			if (btn.getTag().toString().equals("0")) {
				pollObject[(Integer) group.getTag()].setA_1("1");
				pollObject[(Integer) group.getTag()].setA_2("0");
				pollObject[(Integer) group.getTag()].setA_3("0");
				pollObject[(Integer) group.getTag()].setA_4("0");
				pollObject[(Integer) group.getTag()].setA_5("0");
				pollObject[(Integer) group.getTag()].setA_6("0");
			} else if (btn.getTag().toString().equals("1")) {
				pollObject[(Integer) group.getTag()].setA_1("0");
				pollObject[(Integer) group.getTag()].setA_2("1");
				pollObject[(Integer) group.getTag()].setA_3("0");
				pollObject[(Integer) group.getTag()].setA_4("0");
				pollObject[(Integer) group.getTag()].setA_5("0");
				pollObject[(Integer) group.getTag()].setA_6("0");
			} else if (btn.getTag().toString().equals("2")) {
				pollObject[(Integer) group.getTag()].setA_1("0");
				pollObject[(Integer) group.getTag()].setA_2("0");
				pollObject[(Integer) group.getTag()].setA_3("1");
				pollObject[(Integer) group.getTag()].setA_4("0");
				pollObject[(Integer) group.getTag()].setA_5("0");
				pollObject[(Integer) group.getTag()].setA_6("0");
			} else if (btn.getTag().toString().equals("3")) {
				pollObject[(Integer) group.getTag()].setA_1("0");
				pollObject[(Integer) group.getTag()].setA_2("0");
				pollObject[(Integer) group.getTag()].setA_3("0");
				pollObject[(Integer) group.getTag()].setA_4("1");
				pollObject[(Integer) group.getTag()].setA_5("0");
				pollObject[(Integer) group.getTag()].setA_6("0");
			} else if (btn.getTag().toString().equals("4")) {
				pollObject[(Integer) group.getTag()].setA_1("0");
				pollObject[(Integer) group.getTag()].setA_2("0");
				pollObject[(Integer) group.getTag()].setA_3("0");
				pollObject[(Integer) group.getTag()].setA_4("0");
				pollObject[(Integer) group.getTag()].setA_5("1");
				pollObject[(Integer) group.getTag()].setA_6("0");
			} else if (btn.getTag().toString().equals("5")) {
				pollObject[(Integer) group.getTag()].setA_1("0");
				pollObject[(Integer) group.getTag()].setA_2("0");
				pollObject[(Integer) group.getTag()].setA_3("0");
				pollObject[(Integer) group.getTag()].setA_4("0");
				pollObject[(Integer) group.getTag()].setA_5("0");
				pollObject[(Integer) group.getTag()].setA_6("1");
			}

		}
	};

	/**
	 * Voting is recorded by groupList; this click listener only reads the button's text and
	 * parent.
	 */
	private OnClickListener mThisButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String ans = ((RadioButton) v).getText().toString();

			v.getParent();

		}
	};
	
	/**
	 * Parses "year-month-day hour:minute:second" by splitting on the space, "-" and ":"; null
	 * input gives null.
	 */
	public static Date getDateFromString(String dateString) {
		Date date;

		if (dateString != null) {
			System.out.println(dateString);
			// A string without a space makes dateRoot[1] throw ArrayIndexOutOfBoundsException.
			String[] dateRoot = dateString.split(" ");
			String ymd = dateRoot[0]; // Contains year, month, day
			String hms = dateRoot[1]; // Contains hour, minute, second

			String[] calRoot = ymd.split("-");
			// A non-numeric part throws NumberFormatException.
			int year = Integer.parseInt(calRoot[0]);
			int month = Integer.parseInt(calRoot[1]);
			int day = Integer.parseInt(calRoot[2]);

			String[] timeRoot = hms.split(":");
			int hour = Integer.parseInt(timeRoot[0]);
			int minute = Integer.parseInt(timeRoot[1]);
			int second = Integer.parseInt(timeRoot[2]);

			// Date expects years since 1900 and a zero-based month
			date = new Date(year - 1900, month - 1, day, hour, minute, second);
			System.out.println(date.toString());
		} else {
			date = null;
		}

		return date;
	}

}
