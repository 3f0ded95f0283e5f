/*
 * Handles a tap in a UserCenterView's photo source list by matching the tapped row's text. The
 * camera entry needs an SD card and the owner's head image file name. It prepares a file of that
 * name in the owner's camera directory and starts an image capture writing to it, with request
 * code 115. The gallery entry starts an image picker carrying the owner's crop extras, with
 * request code 117. A successful launch dismisses the dialog, and the result returns to the
 * owner's activity under that code.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.dialog.ListDialog;
import com.jaltelio.QDReader.util.StorageUtil;

import java.io.File;
import java.io.IOException;

final class PhotoPickerItemClickListener implements
		AdapterView.OnItemClickListener
{
	private final ListDialog dialog;
	
	PhotoPickerItemClickListener(UserCenterView owner, ListDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	final UserCenterView owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Rows that are not TextViews are ignored, because the choice is read from the row's text.
		if (view instanceof TextView)
		{
			String item = ((TextView)view).getText().toString();
            // A null label, or any text other than the two handled labels, does nothing and leaves
            // the dialog open.
            if (item == null)
            {

            } else if (item.equalsIgnoreCase("拍照"))
            {
                // Without an SD card the dialog closes and a short toast is shown instead of
                // launching the camera.
                if (StorageUtil.isSdCardAvailable())
                {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // With no head image file name on the owner, nothing is launched and the
                    // dialog stays open.
                    if (UserCenterView.getHeadImageFileName(owner) != null)
                    {
                        // The path is joined by plain concatenation, so cameraDirectory must end
                        // with a separator for the file to land inside that directory.
                        UserCenterView.setTempImageFile(owner, new File(
                                owner.cameraDirectory + UserCenterView.getHeadImageFileName(owner)));
                        // An existing file is reused; otherwise an empty one is created, and if
                        // that fails the error is only logged and the launch still goes ahead.
                        if (!UserCenterView.getTempImageFile(owner).exists())
                        {
                            try
                            {
                                UserCenterView.getTempImageFile(owner).createNewFile();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // If the launch throws, for example when no activity can handle image
                        // capture, the exception is logged and the dialog stays open.
                        try
                        {
                            // EXTRA_OUTPUT makes the camera write the full-size image to this file
                            // URI.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(UserCenterView.getTempImageFile(owner)));
                            owner.activity.startActivityForResult(intent,
                                    115);
                            dialog.dismiss();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                } else
                {
                    dialog.dismiss();
                    Toast.makeText(owner.activity, "没有SD卡", Toast.LENGTH_SHORT).show();
                }
            } else if (item.equalsIgnoreCase("图库"))
            {
                // CATEGORY_OPENABLE restricts the picker to content that can be opened as a
                // stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The owner's crop extras must be added before startActivityForResult, because the
                // intent is sent as it stands at that call.
                UserCenterView.putCropExtras(owner, intent);
                // Request code 117 keeps the gallery result apart from the camera's 115 when the
                // result returns to the activity.
                owner.activity.startActivityForResult(intent,
                        117);
                dialog.dismiss();
            }
		}
	}

}
