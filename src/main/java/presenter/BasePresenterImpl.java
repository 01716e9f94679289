/*
 * Generic presenter base holding the attached view, null after detachView, and a
 * CompositeDisposable that exists only after initDisposables and is disposed by destroy.
 */
package presenter;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenterImpl<V extends BaseView>
{
	private CompositeDisposable disposables;

	protected V view;

	public void attachView(V view)
	{
		this.view = view;
	}

	public void detachView()
	{
		view = null;
	}

	public void initDisposables()
	{
		disposables = new CompositeDisposable();
	}


    public void onStart() {

    }

	public void onStop()
	{

	}

	public void destroy()
	{
		if (disposables != null && !disposables.isDisposed())
			disposables.dispose();
	}
}
