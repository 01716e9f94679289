package com.evvoza.sport.ui.homepage.main.viewinterface;

/**
 * The home page view that HomepagePresenter holds; the presenter calls nothing on it.
 */
public interface IHomepageView {
}
