/*
 * Wires EventRemindPeriodActivity to its inflated layout. The constructor finds the toolbar and
 * the five check icons by id and writes them into the activity's fields. It then attaches a
 * debouncing click listener to each of the five rows, and every listener calls onViewClicked. The
 * row views are kept so that unbind can remove their listeners later. unbind clears the activity
 * fields and the listeners, and it throws if called a second time.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;

public class EventRemindPeriodActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is also how a second unbind call is detected.
	 */
	private EventRemindPeriodActivity target;

	/**
	 * The row views are held only so that unbind can remove the listeners set in the constructor.
	 */
	private View rlOneView;
	private View rlDayView;
	private View rlWeekView;
	private View rlMonthView;
	private View rlYearCountView;

	public EventRemindPeriodActivity_ViewBinding(EventRemindPeriodActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an exception naming the field if the id is missing or the
		// view has a different type. So a layout that drops one of these ids fails as soon as it
		// is bound.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
		target.ivSelectDay = Utils.findRequiredViewAsType(source, R.id.ivSelectDay, "field 'ivSelectDay'", ImageView.class);
		target.ivWeek = Utils.findRequiredViewAsType(source, R.id.ivWeek, "field 'ivWeek'", ImageView.class);
		target.ivMonth = Utils.findRequiredViewAsType(source, R.id.ivMonth, "field 'ivMonth'", ImageView.class);
		target.ivYear = Utils.findRequiredViewAsType(source, R.id.ivYear, "field 'ivYear'", ImageView.class);
		target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.rlOne, "method 'onViewClicked'");
		rlOneView = view;
		// DebouncingOnClickListener ignores further clicks until the main thread re-enables them.
		// So a fast double tap on a row calls onViewClicked only once, and the activity is not
		// finished twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlDay, "method 'onViewClicked'");
		rlDayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlWeek, "method 'onViewClicked'");
		rlWeekView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlMonth, "method 'onViewClicked'");
		rlMonthView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlYearCount, "method 'onViewClicked'");
		rlYearCountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		EventRemindPeriodActivity target = this.target;
		// A second unbind throws here. Copying the target into a local first lets the method keep
		// clearing its fields after this.target has been set to null.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.ivSelectDay = null;
		target.ivWeek = null;
		target.ivMonth = null;
		target.ivYear = null;
		target.ivOne = null;

		// Removing the listeners stops these views from reaching the activity through the
		// anonymous listeners, which hold a reference to it.
		rlOneView.setOnClickListener(null);
		rlOneView = null;
		rlDayView.setOnClickListener(null);
		rlDayView = null;
		rlWeekView.setOnClickListener(null);
		rlWeekView = null;
		rlMonthView.setOnClickListener(null);
		rlMonthView = null;
		rlYearCountView.setOnClickListener(null);
		rlYearCountView = null;
	}
}
