/*
 * Contract a presenter's view offers: message display and its Android context.
 */
package presenter;

import android.content.Context;

public interface BaseView
{
	void showMessage(String msg);

	Context getContext();
}
