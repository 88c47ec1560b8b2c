/*
 * Contract for an indexed list of entries, each a string with an optional image and a Texture, the
 * font type Graphics draws with. Selection is read and set per index or as one boolean per entry.
 */
package com.calrero.api.ui;

public interface Choice {
	public GameIcon getImage(int index);
	public int append(String text, GameIcon image);
	public int getSelectedFlags(boolean[] flags);
	public void setTexture(int index, Texture texture);
	public void insert(int index, String text, GameIcon image);
	public Texture getTexture(int index);
	public boolean isSelected(int index);
	public void setFitPolicy(int policy);
	public void set(int index, String text, GameIcon image);
	public void setSelectedIndex(int index, boolean selected);
	public void setSelectedFlags(boolean[] flags);
	public void deleteAll();
	public int getFitPolicy();
	public int getSelectedIndex();
	public void delete(int index);
	public String getString(int index);
	public int size();
}
