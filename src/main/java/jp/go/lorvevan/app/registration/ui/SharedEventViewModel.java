/*
 * A view model with one events field, created by a.a_2.d(0, 0, 7), and an Event type whose only
 * case here is the Idle singleton.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.ViewModel;

public final class SharedEventViewModel extends ViewModel {
   public final ib.d events = a.a_2.d(0, 0, 7);

   public abstract static class Event {
      public static final class Idle extends Event {
         public static final SharedEventViewModel.Event.Idle INSTANCE = new SharedEventViewModel.Event.Idle();
      }
   }
}
