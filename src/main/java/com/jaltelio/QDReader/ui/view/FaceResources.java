/*
 * Lists the sixty emoticon drawables in a fixed order, so that a face is addressed by its array
 * index.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader_C1000616.R;

/**
 *  表情图片资源
 */
public final class FaceResources {
	/**
	 * Index i holds newface_(i+1): index 0 is newface_1 and index 59 is newface_60. Code that maps
	 * a face number to an image depends on this order, so inserting or reordering entries changes
	 * which picture every later index shows.
	 */
	public static Integer faceResourceIds[] = {
            Integer.valueOf(R.drawable.newface_1), Integer.valueOf(R.drawable.newface_2), Integer.valueOf(R.drawable.newface_3), Integer.valueOf(R.drawable.newface_4), Integer.valueOf(R.drawable.newface_5), Integer.valueOf(R.drawable.newface_6), Integer.valueOf(R.drawable.newface_7), Integer.valueOf(R.drawable.newface_8), Integer.valueOf(R.drawable.newface_9), Integer.valueOf(R.drawable.newface_10), 
            Integer.valueOf(R.drawable.newface_11), Integer.valueOf(R.drawable.newface_12), Integer.valueOf(R.drawable.newface_13), Integer.valueOf(R.drawable.newface_14), Integer.valueOf(R.drawable.newface_15), Integer.valueOf(R.drawable.newface_16), Integer.valueOf(R.drawable.newface_17), Integer.valueOf(R.drawable.newface_18), Integer.valueOf(R.drawable.newface_19), Integer.valueOf(R.drawable.newface_20), 
            Integer.valueOf(R.drawable.newface_21), Integer.valueOf(R.drawable.newface_22), Integer.valueOf(R.drawable.newface_23), Integer.valueOf(R.drawable.newface_24), Integer.valueOf(R.drawable.newface_25), Integer.valueOf(R.drawable.newface_26), Integer.valueOf(R.drawable.newface_27), Integer.valueOf(R.drawable.newface_28), Integer.valueOf(R.drawable.newface_29), Integer.valueOf(R.drawable.newface_30), 
            Integer.valueOf(R.drawable.newface_31), Integer.valueOf(R.drawable.newface_32), Integer.valueOf(R.drawable.newface_33), Integer.valueOf(R.drawable.newface_34), Integer.valueOf(R.drawable.newface_35), Integer.valueOf(R.drawable.newface_36), Integer.valueOf(R.drawable.newface_37), Integer.valueOf(R.drawable.newface_38), Integer.valueOf(R.drawable.newface_39), Integer.valueOf(R.drawable.newface_40), 
            Integer.valueOf(R.drawable.newface_41), Integer.valueOf(R.drawable.newface_42), Integer.valueOf(R.drawable.newface_43), Integer.valueOf(R.drawable.newface_44), Integer.valueOf(R.drawable.newface_45), Integer.valueOf(R.drawable.newface_46), Integer.valueOf(R.drawable.newface_47), Integer.valueOf(R.drawable.newface_48), Integer.valueOf(R.drawable.newface_49), Integer.valueOf(R.drawable.newface_50), 
            Integer.valueOf(R.drawable.newface_51), Integer.valueOf(R.drawable.newface_52), Integer.valueOf(R.drawable.newface_53), Integer.valueOf(R.drawable.newface_54), Integer.valueOf(R.drawable.newface_55), Integer.valueOf(R.drawable.newface_56), Integer.valueOf(R.drawable.newface_57), Integer.valueOf(R.drawable.newface_58), Integer.valueOf(R.drawable.newface_59), Integer.valueOf(R.drawable.newface_60)
	};
	/**
	 * Names the same array object, not a copy. Writing an element through either field therefore
	 * changes what the other one returns, and reassigning faceResourceIds later does not move this
	 * field with it.
	 */
	public static Integer faceIds[] = faceResourceIds;
}
