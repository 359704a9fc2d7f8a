/*
 * Shows a picture, given by a file path in the starting intent, turned upright with one of four
 * colour effects, and lets the user save or share the result as a JPEG. onCreate decodes and
 * rotates the picture once into mBitmap. Each tap in the horizontal effect list redraws
 * mEffectBitmap from it, and each list item previews its effect on an 80x80 thumbnail. Save and
 * share both write mEffectBitmap, so they send the effect last shown.
 */
package com.aldavik.specialeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import java.io.*;

public class MainActivity extends Activity {

	static final int EFFECT_NONE = 0;
	static final int EFFECT_GRAYSCALE = 1;
	static final int EFFECT_SEPIA = 2;
	static final int EFFECT_NEGATIVE = 3;

	/**
	 * The upright original. Effects are always computed from it and never from each other, so
	 * switching effects does not stack them.
	 */
	private Bitmap mBitmap;
	/**
	 * The result currently on screen; showEffect is its only writer, and onCreate sets it before
	 * any button can be tapped.
	 */
	private Bitmap mEffectBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String path = getIntent().getStringExtra(AppConstants.GALARY_FILE_PATH);
		Bitmap b = BitmapFactory.decodeFile(path);
		Matrix m = new Matrix();
		// The second extra chooses whether the rotation comes from EXIF or from the media store. A
		// 90-degree turn swaps width and height, so 40x20 becomes 20x40.
		m.postRotate(getOrientation(path, getIntent().getStringExtra(AppConstants.TEMP_ORIENTATION_PATH)));
		mBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		showEffect(EFFECT_NONE);

		// The thumbnail is made once, and every getView applies its item's effect to it rather
		// than to the full picture.
		Bitmap preview = ThumbnailUtils.extractThumbnail(mBitmap, 80, 80);
		CustomEffect[] effects = { new CustomEffect(EFFECT_NONE, "None"),
				new CustomEffect(EFFECT_GRAYSCALE, "Grayscale"), new CustomEffect(EFFECT_SEPIA, "Sepia"),
				new CustomEffect(EFFECT_NEGATIVE, "Negative") };
		Gallery list = findViewById(R.id.hlvCustomList);
		list.setAdapter(new ArrayAdapter<CustomEffect>(this, R.layout.custom_effects_view, R.id.textView, effects) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v.findViewById(R.id.textView)).setText(effects[position].getText());
				((ImageView) v.findViewById(R.id.imageView1))
						.setImageBitmap(applyEffect(preview, effects[position].getEffectId()));
				return v;
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> showEffect(effects[position].getEffectId()));
	}

	private int getOrientation(String path, String orientationPath) {
		// The value "camera" marks a photo just taken, whose rotation is read from the file's EXIF
		// tag. Any other value is parsed as a content Uri and queried.
		if ("camera".equals(orientationPath)) {
			try {
				int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
				// A missing tag reads as 0, and any value other than the three plain rotations
				// gives no turn.
				return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
						: o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
						: o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
			} catch (IOException e) {
				return 0;
			}
		}
		Cursor cursor = getContentResolver().query(Uri.parse(orientationPath),
				new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
		// A null cursor or an empty result both give 0 degrees.
		int degrees = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
		if (cursor != null) {
			cursor.close();
		}
		return degrees;
	}

	private void showEffect(int effectId) {
		mEffectBitmap = applyEffect(mBitmap, effectId);
		((ImageView) findViewById(R.id.effectsview)).setImageBitmap(mEffectBitmap);
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the source's size and leaves src unchanged. Any id other
	 * than NONE and NEGATIVE gets at least grayscale.
	 */
	static Bitmap applyEffect(Bitmap src, int effectId) {
		ColorMatrix cm = new ColorMatrix();
		if (effectId == EFFECT_NEGATIVE) {
			// Each colour channel becomes 255 minus itself and alpha is kept, so pure red (255, 0,
			// 0) turns to cyan (0, 255, 255).
			cm.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		} else if (effectId != EFFECT_NONE) {
			// Zero saturation maps each pixel to its luminance, so pure red gives about 54 (0x36)
			// in every channel.
			cm.setSaturation(0);
			if (effectId == EFFECT_SEPIA) {
				ColorMatrix tint = new ColorMatrix();
				// Scales the gray by 1, 0.85 and 0.65, so gray 54 becomes 54, 46, 35, which is
				// 0x362e23.
				tint.setScale(1f, 0.85f, 0.65f, 1f);
				cm.postConcat(tint);
			}
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	public void saveClicked(View v) {
		File f = writeEffect(AppConstants.APP_CHILD_SAVED_FOLDER);
		if (f != null) {
			toast("Saved to " + f.getAbsolutePath());
		}
	}

	public void shareClicked(View v) {
		File f = writeEffect(AppConstants.APP_CHILD_TEMP_FOLDER);
		if (f != null) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("image/jpeg");
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			startActivity(Intent.createChooser(i, "Share"));
		}
	}

	/**
	 * createTempFile picks a new name on each call, so repeated saves never overwrite each other.
	 * If the folder cannot be made, createTempFile fails and the catch below reports it.
	 */
	private File writeEffect(String childFolder) {
		File folder = new File(Environment.getExternalStorageDirectory(),
				AppConstants.APP_PARANET_FOLDER + File.separator + childFolder);
		folder.mkdirs();
		try {
			File f = File.createTempFile("IMG_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(f);
			mEffectBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			return f;
		} catch (IOException e) {
			toast("Could not write the picture.");
			// Null makes both callers skip their toast or share.
			return null;
		}
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
