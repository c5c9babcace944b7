package de.pribelor.icreeeator.ui;

public interface GroupListener {

	public void groupClicked(int index);
	
}
