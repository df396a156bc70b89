/*
 * Collects a six-character code through six single-character EditText boxes inflated from
 * layout_six_pwd. Typing into a box makes its TextWatcher store the text in the matching digit
 * field and move focus to the next box. Each focus method leaves only the target box focusable and
 * redraws the underlines through setEtLine. Filling the sixth box sends the joined digits to the
 * PwdCompleteListener. DeleteKeyListener steps backward through the boxes, the click listener
 * reopens the keyboard on the first empty box, and setClipboard fills all six boxes, driving the
 * same watcher chain to submission.
 */
package com.jalroren.job.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalroren.job.R;

public class SixPwdView extends LinearLayout {

	private Context context;
	/**
	 * Entry boxes in left-to-right order; the focus methods keep just one of them focusable at a
	 * time.
	 */
	private EditText box1;
	private EditText box2;
	private EditText box3;
	private EditText box4;
	private EditText box5;
	private EditText box6;

	/**
	 * Gives box6 focus without making the other boxes unfocusable and without changing the
	 * underlines, unlike focusLastBoxFilled.
	 */
	public void getLastFouse()
	{
		box6.setFocusable(true);
		box6.setFocusableInTouchMode(true);
		box6.requestFocus();
		box6.findFocus();
	}
	/**
	 * Last non-empty text each box's watcher saw. Clearing a box does not reset its field, because
	 * the watchers only write when the text is non-empty.
	 */
	private String digit1;
	private String digit2;
	private String digit3;
	private String digit4;
	private String digit5;
	private String digit6;
	
	private DeleteKeyListener keyListener;

	private PwdCompleteListener listener;
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Picks the first box whose trimmed text is empty. With boxes 1–3 filled, position
			// becomes 4 and box4 gets the keyboard. When all six hold text, position stays 0 and
			// the default case targets box6.
			int position = 0;
			if(box1.getText().toString().trim().length()<=0)
				position = 1;
			else if(box2.getText().toString().trim().length()<=0)
				position = 2;
			else if(box3.getText().toString().trim().length()<=0)
				position = 3;
			else if(box4.getText().toString().trim().length()<=0)
				position = 4;
			else if(box5.getText().toString().trim().length()<=0)
				position = 5;
			else if(box6.getText().toString().trim().length()<=0)
				position = 6;

			switch (position) {
			case 1:
				showKeyboard(box1);
				break;
			case 2:
				showKeyboard(box2);
				break;
			case 3:
				showKeyboard(box3);
				break;
			case 4:
				showKeyboard(box4);
				break;
			case 5:
				showKeyboard(box5);
				break;
			case 6:
				showKeyboard(box6);
				break;
			default:
				showKeyboard(box6);
				break;
			}
		}
	};
	
	public SixPwdView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Both constructors build the child boxes.
	 */
	public SixPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the layout into this view and hands the same key and click listener objects to
	 * every box. It then focuses box1 and attaches one text watcher per box.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.layout_six_pwd, this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// LayoutParams sizes are raw pixels, so 52 is not scaled by screen density.
		params.height = 52;
		layout.setLayoutParams(params);
		box1 = layout.findViewById(R.id.e1);
		box2 = layout.findViewById(R.id.e2);
		box3 = layout.findViewById(R.id.e3);
		box4 = layout.findViewById(R.id.e4);
		box5 = layout.findViewById(R.id.e5);
		box6 = layout.findViewById(R.id.e6);

		keyListener = new DeleteKeyListener();
		box1.setInputType(InputType.TYPE_CLASS_PHONE);
		box2.setInputType(InputType.TYPE_CLASS_PHONE);
		box3.setInputType(InputType.TYPE_CLASS_PHONE);
		box4.setInputType(InputType.TYPE_CLASS_PHONE);
		box5.setInputType(InputType.TYPE_CLASS_PHONE);
		box6.setInputType(InputType.TYPE_CLASS_PHONE);
		box1.setOnKeyListener(keyListener);
		box2.setOnKeyListener(keyListener);
		box3.setOnKeyListener(keyListener);
		box4.setOnKeyListener(keyListener);
		box5.setOnKeyListener(keyListener);
		box6.setOnKeyListener(keyListener);
		box1.setOnClickListener(clickListener);
		box2.setOnClickListener(clickListener);
		box3.setOnClickListener(clickListener);
		box4.setOnClickListener(clickListener);
		box5.setOnClickListener(clickListener);
		box6.setOnClickListener(clickListener);
		box1.setCursorVisible(false);
		box2.setCursorVisible(false);
		box3.setCursorVisible(false);
		box4.setCursorVisible(false);
		box5.setCursorVisible(false);
		box6.setCursorVisible(false);
		focusFirstBox();
		addTextWatchers();
		setEtLine(0);
	}


	/**
	 * Focus is requested before the InputMethodManager is asked to show the soft keyboard for the
	 * box. SHOW_IMPLICIT marks this as an implicit request, so the system may decline to show it.
	 */
	public void showKeyboard(EditText et)
	{
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager)getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}
	private void addTextWatchers() {
		// Each watcher acts only after the text has changed and only when it is non-empty. Because
		// of this, the setText("") calls in DeleteKeyListener leave the digits and focus alone. A
		// box with text stores it and hands focus to the next box.
		box1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box1.getText().toString().equals("")) {
					digit1 = box1.getText().toString();
					focusSecondBox();
				}
			}
		});
		box2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box2.getText().toString().equals("")) {
					digit2 = box2.getText().toString();
					focusThirdBox();
				}
			}
		});
		box3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box3.getText().toString().equals("")) {
					digit3 = box3.getText().toString();
					focusFourthBox();
				}
			}
		});
		box4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box4.getText().toString().equals("")) {
					digit4 = box4.getText().toString();
					focusFifthBox();
				}
			}
		});
		box5.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box5.getText().toString().equals("")) {
					digit5 = box5.getText().toString();
					focusSixthBox();
				}

			}
		});
		box6.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!box6.getText().toString().equals("")) {
					// box6 is made unfocusable here and then at once re-focused by
					// focusLastBoxFilled, which also underlines all six boxes. Submission runs
					// afterwards, so digit6 already holds the new character.
					box6.setFocusable(false);
					digit6 = box6.getText().toString();
					focusLastBoxFilled();
					submitIfComplete();
				}
			}
		});
	}
	/**
	 * An index n from 1 to 6 gives the first n boxes the focused underline and the rest the normal
	 * one; for example, 3 marks boxes 1–3 and leaves 4–6 normal. 0 resets all six, 100 gives all
	 * six the error drawable, and any other value changes nothing. The focus methods pass the
	 * count of boxes before the one they focus.
	 */
	public void setEtLine(int index) {

		switch ( index){
			case 0:
				box1.setBackgroundResource(R.drawable.line_et_normal);
				box2.setBackgroundResource(R.drawable.line_et_normal);
				box3.setBackgroundResource(R.drawable.line_et_normal);
				box4.setBackgroundResource(R.drawable.line_et_normal);
				box5.setBackgroundResource(R.drawable.line_et_normal);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;

			case 1:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_normal);
				box3.setBackgroundResource(R.drawable.line_et_normal);
				box4.setBackgroundResource(R.drawable.line_et_normal);
				box5.setBackgroundResource(R.drawable.line_et_normal);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;
			case 2:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_focused);
				box3.setBackgroundResource(R.drawable.line_et_normal);
				box4.setBackgroundResource(R.drawable.line_et_normal);
				box5.setBackgroundResource(R.drawable.line_et_normal);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;
			case 3:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_focused);
				box3.setBackgroundResource(R.drawable.line_et_focused);
				box4.setBackgroundResource(R.drawable.line_et_normal);
				box5.setBackgroundResource(R.drawable.line_et_normal);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;
			case 4:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_focused);
				box3.setBackgroundResource(R.drawable.line_et_focused);
				box4.setBackgroundResource(R.drawable.line_et_focused);
				box5.setBackgroundResource(R.drawable.line_et_normal);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;
			case 5:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_focused);
				box3.setBackgroundResource(R.drawable.line_et_focused);
				box4.setBackgroundResource(R.drawable.line_et_focused);
				box5.setBackgroundResource(R.drawable.line_et_focused);
				box6.setBackgroundResource(R.drawable.line_et_normal);
				break;
			case 6:
				box1.setBackgroundResource(R.drawable.line_et_focused);
				box2.setBackgroundResource(R.drawable.line_et_focused);
				box3.setBackgroundResource(R.drawable.line_et_focused);
				box4.setBackgroundResource(R.drawable.line_et_focused);
				box5.setBackgroundResource(R.drawable.line_et_focused);
				box6.setBackgroundResource(R.drawable.line_et_focused);
				break;
			case 100:
				box1.setBackgroundResource(R.drawable.line_et_error);
				box2.setBackgroundResource(R.drawable.line_et_error);
				box3.setBackgroundResource(R.drawable.line_et_error);
				box4.setBackgroundResource(R.drawable.line_et_error);
				box5.setBackgroundResource(R.drawable.line_et_error);
				box6.setBackgroundResource(R.drawable.line_et_error);
				break;
			default:
				break;
		}

	}
	/**
	 * Leaves boxes 1–5 focusable as they were, unlike the other focus methods. When called from
	 * box6's watcher, box6 holds text, so all six boxes are underlined.
	 */
	public void focusLastBoxFilled()
	{
		box6.setFocusable(true);
		box6.setFocusableInTouchMode(true);
		box6.requestFocus();
		box6.findFocus();
		setEtLine(6);
	}
	/**
	 * Makes all six boxes unfocusable until a focus method re-enables one.
	 */
	public void getLockTime()
	{
		box1.setFocusable(false);
		box2.setFocusable(false);
		box3.setFocusable(false);
		box4.setFocusable(false);
		box5.setFocusable(false);
		box6.setFocusable(false);
	}
	/**
	 * The last string built for the listener; both submitIfComplete and the delete handler
	 * reassign it.
	 */
	String password = "";
	/**
	 * Fires only when all six digit fields are non-null and non-empty; digits 1 through 6 give
	 * "123456". Without a listener the string is still stored in password.
	 */
	private void submitIfComplete() {

		if (!TextUtils.isEmpty(digit1) && !TextUtils.isEmpty(digit2) && !TextUtils.isEmpty(digit3)
				&& !TextUtils.isEmpty(digit4) && !TextUtils.isEmpty(digit5) && !TextUtils.isEmpty(digit6)) {


			password = digit1 + digit2 + digit3 + digit4 + digit5 + digit6 ;
			if (listener != null) {
				listener.onComplete(password);
			}
		}
	}

	/**
	 * Each focus method follows the same steps. It makes the target box focusable in key and touch
	 * mode, requests focus, makes the other five unfocusable, and then underlines the boxes before
	 * the target.
	 */
	private void focusSecondBox() {
		box2.setFocusable(true);
		box2.setFocusableInTouchMode(true);
		box2.requestFocus();
		box2.findFocus();

		box1.setFocusable(false);
		box3.setFocusable(false);
		box4.setFocusable(false);
		box5.setFocusable(false);
		box6.setFocusable(false);
		setEtLine(1);
	}
	/**
	 * Also asks the InputMethodManager to show the keyboard, which the other focus methods do not.
	 * It requests focus only after that call.
	 */
	public void focusFirstBox()
	{
		box1.setFocusable(true);
		box1.setFocusableInTouchMode(true);
		box1.findFocus();
		InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(box1, InputMethodManager.SHOW_IMPLICIT);
		box1.requestFocus();

		box2.setFocusable(false);
		box3.setFocusable(false);
		box4.setFocusable(false);
		box5.setFocusable(false);
		box6.setFocusable(false);
		setEtLine(0);
	}
	private void focusThirdBox() {
		box3.setFocusable(true);
		box3.setFocusableInTouchMode(true);
		box3.requestFocus();
		box3.findFocus();
		box2.setFocusable(false);
		box1.setFocusable(false);
		box4.setFocusable(false);
		box5.setFocusable(false);
		box6.setFocusable(false);
		setEtLine(2);
	}

	private void focusFourthBox() {
		box4.setFocusable(true);
		box4.setFocusableInTouchMode(true);
		box4.requestFocus();
		box4.findFocus();
		box2.setFocusable(false);
		box3.setFocusable(false);
		box1.setFocusable(false);
		box5.setFocusable(false);
		box6.setFocusable(false);
		setEtLine(3);
	}

	private void focusFifthBox() {
		box5.setFocusable(true);
		box5.setFocusableInTouchMode(true);
		box5.requestFocus();
		box5.findFocus();
		box2.setFocusable(false);
		box3.setFocusable(false);
		box4.setFocusable(false);
		box1.setFocusable(false);
		box6.setFocusable(false);

		setEtLine(4);
	}
	public void focusSixthBox() {
		box6.setFocusable(true);
		box6.setFocusableInTouchMode(true);
		box6.requestFocus();
		box6.findFocus();
		box2.setFocusable(false);
		box3.setFocusable(false);
		box4.setFocusable(false);
		box5.setFocusable(false);
		box1.setFocusable(false);
		setEtLine(5);
	}


	/**
	 * A null listener is accepted, since both places that notify it check for null first.
	 */
	public void setListener(PwdCompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * One shared instance serves all six boxes, so it chooses what to do from whichever box
	 * currently has focus, not from the View argument.
	 */
	class DeleteKeyListener implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Returning true consumes delete on both key-down and key-up, so the EditText's own
			// deletion never runs, and the work happens only on key-up. Other keys return false
			// and keep their default handling.
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				if (event.getAction() == KeyEvent.ACTION_UP) {

					// If the focused box has text, delete clears it. If the box is already empty,
					// focus moves back one box and that box is cleared. With box1 focused, nothing
					// changes.
					if (box6.isFocused()) {
						if (!TextUtils.isEmpty(box6.getText())) {
							box6.setText("");
							setEtLine(5);
						} else {
							box6.clearFocus();
							focusFifthBox();
							box5.setText("");

						}
						// After any delete while box6 is focused, the listener receives digit1
						// through digit5 joined, leaving out digit6.
						if (listener != null) {
							password = digit1 + digit2 + digit3 + digit4 + digit5;

							listener.onComplete(password);
						}
					} else if (box5.isFocused()) {
						if (!TextUtils.isEmpty(box5.getText())) {
							box5.setText("");
						} else {
							box5.clearFocus();
							focusFourthBox();
							box4.setText("");
						}
					} else if (box4.isFocused()) {
						if (!TextUtils.isEmpty(box4.getText())) {
							box4.setText("");
						} else {
							box4.clearFocus();
							focusThirdBox();
							box3.setText("");
						}
					} else if (box3.isFocused()) {
						if (!TextUtils.isEmpty(box3.getText())) {
							box3.setText("");
						} else {
							box3.clearFocus();
							focusSecondBox();
							box2.setText("");
						}
					} else if (box2.isFocused()) {
						if (!TextUtils.isEmpty(box2.getText())) {
							box2.setText("");
						} else {
							box2.clearFocus();
							focusFirstBox();
							box1.setText("");
						}
					}
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Receives the six joined digits from submitIfComplete. It also receives the five-digit join
	 * after a delete in box6.
	 */
	public interface PwdCompleteListener {

		public void onComplete(String value);   
	}

	/**
	 * Writes one character of str into each box in order. Each setText runs that box's watcher, so
	 * focus steps forward and the sixth write submits; "123456" reaches the listener as "123456".
	 * Characters after the sixth are ignored, and a string shorter than six makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public void setClipboard(String str)
	{
		box1.setText(str.substring(0, 1));
		box2.setText(str.substring(1, 2));
		box3.setText(str.substring(2, 3));
		box4.setText(str.substring(3, 4));
		box5.setText(str.substring(4, 5));
		box6.setText(str.substring(5, 6));
	}
}
