/*
 * Robolectric tests that drive the poll screen from the main menu's "Online İşlemler" button
 * against a file-backed backend. Under `backend.data` the feed file objects/poll and the vote
 * endpoint post_objects/poll are served, and each accepted vote appears as a .properties file
 * under `backend.posted`. The tests check the form built from the feed, the copy that
 * PollFileHandler caches, the vote flag stored under "ANKET", validation, a refused send, double
 * taps and leaving while loading. Those directories and the app's stored defaults persist between
 * tests. For that reason a test that hides a backend file moves it back in a finally block, and
 * the vote tests count posts relative to `before`.
 */
package com.raltaza.belediyem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.raltaza.belediyem.util.PollFileHandler;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

	/**
	 * Relative prefix shared by both backend roots; data() and posts() append the endpoint path to
	 * it.
	 */
	private static final String API = "www.poll-service.example/app/index.php/api/";

	@Before
	public void setUp() {
		// Resets the device, then stores FIRST for KTBIntroActivity so that the launch intent
		// opens the main menu that openPolls() clicks through, and not the intro screen.
		AppHost.deviceDefaults();
		KTBIntroActivity.setDefaults(KTBIntroActivity.FIRST, KTBIntroActivity.FIRST, AppHost.app());
	}

	@Test
	public void pollsAreLoadedCachedAndShownFromTheCacheOffline() throws Exception {
		Activity polls = openPolls();
		String feed = Files.readString(data("objects/poll"));
		// The cached copy must equal the served file with its line breaks removed, so a feed split
		// over two lines is stored as one.
		assertEquals(feed.replace("\n", ""), new PollFileHandler().readPollsJson(AppHost.app()));
		assertForm(polls);

		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and the feed file moved away, the second open can only build its
		// form from the cache that the first open wrote.
		shadowOf(cm).setActiveNetworkInfo(null);
		Path moved = hide(data("objects/poll"));
		try {
			assertForm(openPolls());
		} finally {
			// Restores the feed even if the offline assertion fails, because later tests read the
			// same file.
			Files.move(moved, data("objects/poll"));
		}
	}

	@Test
	public void answeredPollsAreVotedAndRemembered() throws Exception {
		Activity polls = openPolls();
		// Posts from earlier tests stay in the folder, so only files beyond this count belong to
		// this vote.
		int before = posts().size();
		answerAll(polls, 1);
		AppHost.findByText(polls.getWindow().getDecorView(), "Gonder").performClick();
		// Answering both questions yields two posts, one per poll id (7 and 8, checked below). The
		// wait ends only when both exist and the latest toast is "Gönderildi".
		AppHost.await(() -> posts().size() == before + 2 && "Gönderildi".equals(ShadowToast.getTextOfLatestToast()));
		// A successful vote stores "ANKET" under the key "ANKET";
		// afterAVoteGonderSaysItWasAlreadySent presets this value to block a second vote.
		assertEquals("ANKET", PollActivity.getDefaults("ANKET", AppHost.app()));
		List<Path> posts = posts();
		assertEquals(before + 2, posts.size());
		List<String> ids = new ArrayList<>();
		// posts() sorts by file name, so this slice assumes the new files sort after the ones
		// counted in `before`.
		for (Path post : posts.subList(before, posts.size())) {
			Properties vote = new Properties();
			try (Reader in = Files.newBufferedReader(post, StandardCharsets.UTF_8)) {
				vote.load(in);
			}
			ids.add(vote.getProperty("id"));
			// Choice index 1 is sent as a_2 = "1" while the other keys stay "0"; a_6 is sent as
			// "0" even though neither question has six choices.
			assertEquals("0", vote.getProperty("a_1"));
			assertEquals("1", vote.getProperty("a_2"));
			assertEquals("0", vote.getProperty("a_6"));
		}
		// The order of the two posts is not fixed, so only membership is checked.
		assertTrue(ids.contains("7") && ids.contains("8"));
	}

	@Test
	public void afterAVoteGonderSaysItWasAlreadySent() {
		// Presets the flag as if a vote had already gone through; the send must then be refused
		// with no post written.
		PollActivity.setDefaults("ANKET", "ANKET", AppHost.app());
		Activity polls = openPolls();
		int before = posts().size();
		answerAll(polls, 0);
		AppHost.findByText(polls.getWindow().getDecorView(), "Gonder").performClick();
		// Nothing should be posted, so there is no event to wait for; a fixed 500 ms settle gives
		// a wrong send time to appear.
		AppHost.settle(500);
		assertEquals("Zaten bir anketi başarı ile gönderdiniz.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, posts().size());
	}

	@Test
	public void anUnansweredQuestionStopsTheVote() {
		Activity polls = openPolls();
		int before = posts().size();
		// The list holds the first question's text, its RadioGroup, the second question's text,
		// its RadioGroup and then the send button; only the first group gets an answer here.
		LinearLayout list = polls.findViewById(R.id.pollLinearL);
		((RadioGroup) list.getChildAt(1)).getChildAt(0).performClick();
		AppHost.findByText(list, "Gonder").performClick();
		AppHost.settle(500);
		assertEquals("Bütün soruları yanıtlamanız gerekmektedir.", ShadowToast.getTextOfLatestToast());
		assertEquals(before, posts().size());
	}

	@Test
	public void aRefusedVoteSaysTheSendFailed() throws Exception {
		Activity polls = openPolls();
		answerAll(polls, 0);
		// Moving the vote endpoint away makes the post fail, which leads to the failure toast
		// awaited below.
		Path moved = hide(data("post_objects/poll"));
		try {
			AppHost.findByText(polls.getWindow().getDecorView(), "Gonder").performClick();
			AppHost.await(() -> "Gönderim başarısız. Bağlantınızı kontrol edin.".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Files.move(moved, data("post_objects/poll"));
		}
		// A failed send must leave the vote flag unset, so the user can try again.
		assertEquals(null, PollActivity.getDefaults("ANKET", AppHost.app()));
	}

	@Test
	public void aDoubleTapOnGonderVotesOnce() {
		Activity polls = openPolls();
		int before = posts().size();
		answerAll(polls, 1);
		// Both clicks land before any answer arrives. The await requires at least two posts and
		// the flag, and the 1000 ms settle then gives a second vote time to land before the exact
		// count is checked.
		View send = AppHost.findByText(polls.getWindow().getDecorView(), "Gonder");
		send.performClick();
		send.performClick();
		AppHost.await(() -> posts().size() >= before + 2 && "ANKET".equals(PollActivity.getDefaults("ANKET", AppHost.app())));
		AppHost.settle(1000);
		assertEquals(before + 2, posts().size());
	}

	@Test
	public void aFeedAnswerAfterTheCacheFallbackAddsNoSecondForm() throws Exception {
		// Caches the feed with one trailing space, so the await below passes only once the feed's
		// late answer has rewritten the cache.
		String feed = Files.readString(data("objects/poll"));
		new PollFileHandler().writePollsJson(AppHost.app(), feed + " ");
		// Built directly, without openPolls(), which would wait for the form before the queue
		// could be held.
		ActivityController<PollActivity> screen = Robolectric.buildActivity(PollActivity.class, pollsIntent()).create().start().resume();
		// The feed's answer is held back (a slow server) until the 8 s fallback built the form.
		synchronized (Looper.getMainLooper().getQueue()) {
			// Nine seconds of fake time carry the screen past its 8 s fallback, so the cached form
			// is built while the answer is still blocked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		}
		AppHost.await(() -> feed.replace("\n", "").equals(new PollFileHandler().readPollsJson(AppHost.app())));
		AppHost.settle(500);
		// assertForm expects exactly five children, so a second form appended by the late answer
		// would fail it.
		assertForm(screen.get());
	}

	@Test
	public void leavingWhileTheFeedLoadsClosesItsDialog() {
		ActivityController<PollActivity> screen = Robolectric.buildActivity(PollActivity.class, pollsIntent()).create().start().resume();
		// The loading dialog is already showing right after resume, while the feed request is
		// still pending.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		screen.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// Runs past the 8 s fallback; the latest dialog must still be the destroyed screen's, so
		// no new dialog was shown after leaving.
		AppHost.settle(9000);
		assertEquals(loading, ShadowDialog.getLatestDialog());
	}

	/** The main menu's "Online İşlemler" start of PollActivity, not yet run. */
	private static Intent pollsIntent() {
		// Same route as openPolls(), but the started intent is returned unlaunched so a test can
		// build the activity under its own control.
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnOnlineIslemler).performClick();
		return AppHost.nextStarted();
	}

	/** Main menu -> "Online İşlemler" -> PollActivity, once its form is built. */
	private Activity openPolls() {
		Activity main = AppHost.follow(AppHost.launchIntent(), 3000);
		main.findViewById(R.id.btnOnlineIslemler).performClick();
		// Shortly after opening, the await below confirms the form by its send button's "Gonder"
		// text.
		Activity polls = AppHost.follow(AppHost.nextStarted(), 200);
		assertEquals(PollActivity.class, polls.getClass());
		AppHost.await(() -> AppHost.findByText(polls.getWindow().getDecorView(), "Gonder") != null);
		return polls;
	}

	private static void assertForm(Activity polls) {
		// Five children, as two question texts each followed by its RadioGroup (4 and 3 choices)
		// and then the button.
		LinearLayout list = polls.findViewById(R.id.pollLinearL);
		View root = polls.getWindow().getDecorView();
		assertNotNull(AppHost.findByText(root, "1. Belediyemizin hizmetlerinden memnun musunuz?"));
		assertNotNull(AppHost.findByText(root, "2. Kentimizde en çok hangisine ihtiyaç var?"));
		assertEquals(4, ((RadioGroup) list.getChildAt(1)).getChildCount());
		assertEquals(3, ((RadioGroup) list.getChildAt(3)).getChildCount());
		assertEquals(5, list.getChildCount());
	}

	private static void answerAll(Activity polls, int answer) {
		LinearLayout list = polls.findViewById(R.id.pollLinearL);
		// Starts at 1 and steps by 2 to reach only the RadioGroups at the odd indexes; `answer` is
		// the choice index clicked in each group.
		for (int i = 1; i < list.getChildCount(); i += 2) {
			((RadioGroup) list.getChildAt(i)).getChildAt(answer).performClick();
		}
	}

	private static Path data(String path) {
		// Resolves an endpoint inside the served data root, e.g. "objects/poll" under
		// `backend.data`.
		return Path.of(System.getProperty("backend.data"), API + path);
	}

	private static Path hide(Path file) throws Exception {
		// createTempFile already creates the target file, so the move needs REPLACE_EXISTING. The
		// returned path is where the caller moves the file back from.
		Path moved = Files.createTempFile("polltest", null);
		return Files.move(file, moved, StandardCopyOption.REPLACE_EXISTING);
	}

	private static List<Path> posts() {
		// The posted folder may not exist before the first vote, so any listing error yields an
		// empty list. Sorting by name fixes the order that the vote test slices.
		File folder = new File(System.getProperty("backend.posted"), API + "post_objects/poll");
		try (Stream<Path> files = Files.list(folder.toPath())) {
			return files.filter(p -> p.toString().endsWith(".properties")).sorted().toList();
		} catch (Exception none) {
			return List.of();
		}
	}
}
