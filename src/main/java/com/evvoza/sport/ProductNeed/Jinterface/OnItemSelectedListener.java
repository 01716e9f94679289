package com.evvoza.sport.ProductNeed.Jinterface;

public interface OnItemSelectedListener
{
    /**
     * if item is selected
     */
    void onItemSelected(int selectPosition);
}
