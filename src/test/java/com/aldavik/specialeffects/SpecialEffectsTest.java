/*
 * Robolectric tests of the whole flow: choosing a picture from the gallery or camera on the
 * selection screen, opening MainActivity, showing the picture upright, applying effects, and
 * saving or sharing. A fake media provider under the "media" authority answers queries from two
 * static fields set before each selection. select recreates the selection screen from saved state
 * before the result arrives, so the choice must survive a process restart. Colours are compared
 * per channel with a tolerance that absorbs JPEG loss.
 */
package com.aldavik.specialeffects;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsTest {
	/**
	 * The data Uri returned with every picker or camera result; the fake provider answers it
	 * whatever it names.
	 */
	static final String URI = "content://media/external/images/7";
	final File storage = Environment.getExternalStorageDirectory();
	/**
	 * The intent the selection screen last started (the picker or the camera), kept so tests can
	 * check its action and extras.
	 */
	Intent started;

	/** The device's media provider: a gallery picture, and the scan of the camera's file. */
	public static class Media extends ContentProvider {
		static String path;
		static int orientation;

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(columns);
			// A single row answers only the first requested column: the path if DATA is asked for,
			// otherwise the orientation.
			c.addRow(new Object[] { columns[0].equals(MediaStore.Images.Media.DATA) ? path : orientation });
			return c;
		}
		public Bundle call(String method, String path, Bundle extras) {
			Bundle b = new Bundle();
			// Answers any call with a file Uri for the given path under EXTRA_STREAM.
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return b;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Copies picture.jpg there: 40x20, red left half, blue right half, EXIF ROTATE_90. */
	static String writePicture(File f) throws IOException {
		Files.copy(SpecialEffectsTest.class.getResourceAsStream("/picture.jpg"), f.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return f.getPath();
	}

	/** Taps a button, lets the process die, answers what it started; returns what opens next. */
	Intent select(int button, int resultCode) {
		Robolectric.buildContentProvider(Media.class).create("media");
		SelectionActivity a = Robolectric.setupActivity(SelectionActivity.class);
		a.findViewById(button).performClick();
		started = shadowOf(a).getNextStartedActivity();
		Bundle state = new Bundle();
		a.onSaveInstanceState(state);
		// Clearing the static field mimics a fresh process, so the new instance can rely only on
		// what it put in the bundle.
		SelectionActivity.captured_image = null;
		a = Robolectric.buildActivity(SelectionActivity.class).setup(state).get();
		// The next activity started after the result is MainActivity's intent, or null if nothing
		// opened.
		shadowOf(a).receiveResult(started, resultCode, new Intent().setData(Uri.parse(URI)));
		return shadowOf(a).getNextStartedActivity();
	}

	Intent pickFromGallery(String path, int orientation) {
		Media.path = path;
		Media.orientation = orientation;
		return select(R.id.imageButton2, RESULT_OK);
	}

	static Activity open(Intent main) {
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	Activity openWithEffect(int position) throws IOException {
		// Orientation 0 means no turn, so the shown picture keeps its 40x20 layout with red on the
		// left.
		Activity m = open(pickFromGallery(writePicture(new File(storage, "p.jpg")), 0));
		((Gallery) m.findViewById(R.id.hlvCustomList)).performItemClick(null, position, position);
		return m;
	}

	static void assertColor(int rgb, Object picture, int x, int y) {
		Bitmap b = picture instanceof String ? BitmapFactory.decodeFile((String) picture)
				: ((BitmapDrawable) ((ImageView) picture).getDrawable()).getBitmap();
		// Shifts 0, 8 and 16 select blue, green and red. Alpha is not compared, and each channel
		// may differ by up to 10.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(rgb >> shift & 255, b.getPixel(x, y) >> shift & 255, 10);
		}
	}

	@Test
	public void launcherOpensPickerWithBothButtons() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SelectionActivity.class.getName(), launch.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(SelectionActivity.class, launch).setup().get();
		assertTrue(a.findViewById(R.id.imageButton2).isShown());
		assertTrue(a.findViewById(R.id.imageButton).isShown());
	}

	@Test
	public void galleryOpensSupportedPicturesOnly() {
		for (String path : new String[] { "/a.jpg", "/a.jpeg", "/a.png" }) {
			Intent main = pickFromGallery(path, 0);
			assertEquals(path, main.getStringExtra(AppConstants.GALARY_FILE_PATH));
		}
		// With no path from the provider nothing opens, while started still holds the picker
		// intent.
		assertNull(pickFromGallery(null, 0));
		assertEquals(Intent.ACTION_PICK, started.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.getData());
		assertNull(pickFromGallery("/a.gif", 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The file is not supported"));
	}

	@Test
	public void cameraOpensTakenPhotoUnlessCancelled() {
		// A cancelled camera opens nothing.
		assertNull(select(R.id.imageButton, RESULT_CANCELED));
		Intent main = select(R.id.imageButton, RESULT_OK);
		String photo = ((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertEquals(photo, main.getStringExtra(AppConstants.GALARY_FILE_PATH));
		assertEquals("camera", main.getStringExtra(AppConstants.TEMP_ORIENTATION_PATH));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
		assertEquals(new File(storage, "SpecialEffects/captured"), new File(photo).getParentFile());
	}

	@Test
	public void pictureIsShownUpright() throws Exception {
		// A photo turns by EXIF (clockwise: blue to the bottom), a gallery one by ORIENTATION.
		Intent main = select(R.id.imageButton, RESULT_OK);
		// The camera wrote no file, so the test puts the picture at the expected path before
		// opening it.
		String photo = writePicture(new File(main.getStringExtra(AppConstants.GALARY_FILE_PATH)));
		Activity m = open(main);
		// EXIF ROTATE_90 turns the picture clockwise into 20x40 with red on top and blue at the
		// bottom, so (10, 25) is blue.
		assertColor(Color.BLUE, m.findViewById(R.id.effectsview), 10, 25);
		// The gallery path uses the ORIENTATION column (270) and not EXIF, so blue goes to the top
		// and (10, 25) is red.
		m = open(pickFromGallery(photo, 270));
		assertColor(Color.RED, m.findViewById(R.id.effectsview), 10, 25);
	}

	@Test
	public void tappedEffectIsShownAndPreviewed() throws Exception {
		String[] texts = { "None", "Grayscale", "Sepia", "Negative" };
		// Red after each effect: unchanged, gray 54 per channel, sepia 54, 46, 35, and negative 0,
		// 255, 255.
		int[] colors = { Color.RED, 0x363636, 0x362e23, Color.CYAN };
		Activity m = openWithEffect(0);
		Gallery list = m.findViewById(R.id.hlvCustomList);
		for (int i = 0; i < texts.length; i++) {
			View item = list.getAdapter().getView(i, null, list);
			assertEquals(texts[i], ((TextView) item.findViewById(R.id.textView)).getText());
			// The preview and the large view must agree at (5, 5), which lies in the red half of
			// both.
			assertColor(colors[i], item.findViewById(R.id.imageView1), 5, 5);
			list.performItemClick(item, i, i);
			assertColor(colors[i], m.findViewById(R.id.effectsview), 5, 5);
		}
	}

	@Test
	public void saveWritesEachTimeANewJpegWithTheEffect() throws Exception {
		Activity m = openWithEffect(3);
		m.findViewById(R.id.button1).performClick();
		// Two clicks must give two files, since each save gets a fresh temp name.
		m.findViewById(R.id.button1).performClick();
		File[] saved = new File(storage, "SpecialEffects/saved").listFiles();
		assertEquals(2, saved.length);
		// The toast must name the folder the file went to.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getParent()));
		assertColor(Color.CYAN, saved[0].getPath(), 5, 5);
	}

	@Test
	public void shareSendsTheJpegWithTheEffect() throws Exception {
		Activity m = openWithEffect(1);
		m.findViewById(R.id.button2).performClick();
		// Share opens a chooser, which carries the send intent as EXTRA_INTENT.
		Intent send = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File f = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(storage, "SpecialEffects/temp"), f.getParentFile());
		// Effect 1 is grayscale, so the shared file holds gray 0x363636 where the picture was red.
		assertColor(0x363636, f.getPath(), 5, 5);
	}
}
