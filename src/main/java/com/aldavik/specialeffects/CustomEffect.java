/*
 * Data holder pairing an integer effect id with a text label; the no-argument constructor leaves
 * the id at 0 and the text null.
 */
package com.aldavik.specialeffects;

public class CustomEffect {
	private int effectId;
	private String mText;

	public CustomEffect() {

	}

	public CustomEffect(int anEffectId, String anText) {
		effectId = anEffectId;
		mText = anText;
	}

	public int getEffectId() {
		return effectId;
	}

	public void setEffectId(int effectId) {
		this.effectId = effectId;
	}

	public String getText() {
		return mText;
	}

	public void setText(String mText) {
		this.mText = mText;
	}
}
