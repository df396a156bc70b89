/*
 * Runs a card-flip animation on two views. Each flip call inflates four animator sets from
 * resources, aims two at front and two at back, groups them into two parallel sets, and starts one
 * of them. The static fields are overwritten on every call.
 */
package com.jalroren.job.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.jalroren.job.R;

public class CardFlipAnimator {
	private static String TAG = CardFlipAnimator.class.getSimpleName();

	private static AnimatorSet flipLeftInSet;
	private static AnimatorSet flipRightOutSet;
	private static AnimatorSet flipLeftOutSet;
	private static AnimatorSet flipRightInSet;

	public static void flip(Context context, View front, View back, boolean isFront) {
		flipLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in);
		flipRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_out);

		flipLeftOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out);
		flipRightInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_in);

		final AnimatorSet leftIn = new AnimatorSet();
		final AnimatorSet rightOut = new AnimatorSet();

		flipLeftInSet.setTarget(front);
		flipRightOutSet.setTarget(back);

		leftIn.playTogether(flipLeftInSet, flipRightOutSet);

		flipLeftOutSet.setTarget(front);
		flipRightInSet.setTarget(back);

		rightOut.playTogether(flipRightInSet, flipLeftOutSet);

		// True plays card_flip_left_in on front together with card_flip_right_out on back. False
		// plays card_flip_right_in on back together with card_flip_left_out on front.
		if (isFront) {
			leftIn.start();
		} else {
			rightOut.start();
		}

	}
}
