/*
 * Lets the user pick a picture from the gallery or take one with the camera, then opens
 * MainActivity with the file path and an orientation hint. Both buttons start another activity for
 * a result, and onActivityResult tells the two apart by request code. The camera file path is
 * chosen before the capture and stored in the static captured_image. The saved instance state
 * carries that path across recreation, because the camera branch reads no data from the result.
 */
package com.aldavik.specialeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class SelectionActivity extends Activity {

	public static final int RESULT_LOAD_IMAGE = 1580;
	public static final int RESULT_CLICK_IMAGE = 1581;

	/**
	 * Absolute path of the pending camera file. Being static, it is shared by every instance and
	 * holds its value until the next camera click overwrites it.
	 */
	public static String captured_image = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection);
		if (savedInstanceState != null) {
			captured_image = savedInstanceState.getString("captured_image");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("captured_image", captured_image);
	}

	public void gallaryClicked(View v) {

		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, RESULT_LOAD_IMAGE);

	}

	public void cameraClicked(View v) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captured_image = "IMG_" + System.currentTimeMillis() + ".jpg";
		// Builds SpecialEffects/captured/IMG_<millis>.jpg under external storage; mkdirs creates
		// the folders so the camera app can write the file there.
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + AppConstants.APP_PARANET_FOLDER
				+ File.separator + AppConstants.APP_CHILD_CAPTURE_FOLDER
				+ File.separator + captured_image);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		captured_image = f.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intent, RESULT_CLICK_IMAGE);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			Log.e("effects path", "selectedImage= " + selectedImage.toString());
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Only the first row is read. A null or empty cursor, or a missing DATA column, ends
			// silently without a toast.
			if (cursor != null && cursor.getCount() >= 1) {
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0) {
					String picturePath = cursor.getString(columnIndex);
					// The suffix test is case-sensitive, so a name ending in .JPG gets the
					// unsupported-file toast.
					if (picturePath != null && (picturePath.endsWith(".jpg")
							|| picturePath.endsWith(".jpeg")
							|| picturePath.endsWith(".png"))) {
						Intent i = new Intent(SelectionActivity.this,
								MainActivity.class);
						i.putExtra(AppConstants.GALARY_FILE_PATH, picturePath);
						i.putExtra(AppConstants.TEMP_ORIENTATION_PATH,
								selectedImage.toString());
						startActivity(i);
					} else {
						Toast.makeText(getApplicationContext(),
								"The file is not supported. Please choose another file.",
								Toast.LENGTH_LONG).show();
					}
				}

			}
			if (cursor != null) {
				cursor.close();
			}
		} else if (requestCode == RESULT_CLICK_IMAGE && resultCode == RESULT_OK) {
			Intent i = new Intent(SelectionActivity.this, MainActivity.class);
			i.putExtra(AppConstants.GALARY_FILE_PATH, captured_image);
			// Here the orientation extra carries the literal "camera", whereas the gallery branch
			// passes the picked content URI.
			i.putExtra(AppConstants.TEMP_ORIENTATION_PATH, "camera");
			startActivity(i);

		}
	}
}
