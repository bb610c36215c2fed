package com.obsadex.customalert;

/**
 * Callbacks for list selections and alert button presses.
 */
public interface DataSelectionCallback
{
	public void dataSelection(int selectedPos);

    /**
     * alertStatusCode is the statusCode given to displayDefaultBtnAlert, returned unchanged.
     */
    public void alertPositiveBtn(int alertStatusCode);

    public void alertNegativeBtn(int alertStatusCode);

    public void alertThirdBtn(int alertStatusCode);

    public void onReConnect();
}
