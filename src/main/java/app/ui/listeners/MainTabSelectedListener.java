package app.ui.listeners;

import telvobex.in.status.ui.Activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Every selected tab calls a() on its own model, whatever the index.
 */
public class MainTabSelectedListener implements NavigationTabBar.n {
 public MainTabSelectedListener(MainActivity activity) {
 }

 @Override
 public void a(NavigationTabBar.m model, int index) {
  model.a();
 }
}
