/*
 * Keeps a presenter's RxJava subscriptions in one CompositeDisposable, created lazily by
 * addDisposable or anew by start, and disposed together by destroy.
 */
package presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter
{
	private CompositeDisposable disposables;

	public void addDisposable(Disposable disposable)
	{
		if (disposables == null)
		{
			disposables = new CompositeDisposable();
		}
		disposables.add(disposable);
	}

	public void removeDisposable(Disposable disposable)
	{
		if (disposables == null)
		{
			disposable.dispose();
		}
		else
		{
			// CompositeDisposable.remove also disposes the removed item, so both branches end the
			// subscription.
			disposables.remove(disposable);
		}
	}

	public void start()
	{

		disposables = new CompositeDisposable();

	}


	public void stop()
	{

	}

	public void destroy()
	{
		if (disposables != null && !disposables.isDisposed())
			disposables.dispose();

	}

	public void pause()
	{

	}

}
