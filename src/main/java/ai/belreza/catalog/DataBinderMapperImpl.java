/*
 * Maps an inflated layout's resource id and root view tag to the matching generated binding class
 * for this package. A static table first turns each R.layout id into a small internal number from
 * 1 to 20, then getDataBinder switches on that number and compares the view's tag against the
 * layout's tag strings to pick a binding constructor. Layouts not in the table yield null, so
 * callers can try other mappers, including the one returned by collectDependencies. The table is
 * filled once when the class loads and is only read afterwards, and failure messages are composed
 * through MessageBuilder.buildMessage.
 */
package ai.belreza.catalog;

import ai.belreza.catalog.databinding.ActivityImageBindingImpl;
import ai.belreza.catalog.databinding.ActivitySearchBindingImpl;
import ai.belreza.catalog.databinding.AppBarCollapsingGalleryBindingImpl;
import ai.belreza.catalog.databinding.EmptyViewBindingImpl;
import ai.belreza.catalog.databinding.EmptyViewBindingLandImpl;
import ai.belreza.catalog.databinding.FragmentAccountBindingImpl;
import ai.belreza.catalog.databinding.FragmentLoginBindingImpl;
import ai.belreza.catalog.databinding.FragmentMagazinBindingImpl;
import ai.belreza.catalog.databinding.FragmentProdus2BindingImpl;
import ai.belreza.catalog.databinding.FragmentProdusBindingImpl;
import ai.belreza.catalog.databinding.FragmentProdusBindingLandImpl;
import ai.belreza.catalog.databinding.FragmentProdusTabSumarBindingImpl;
import ai.belreza.catalog.databinding.FragmentSubmitOrderBindingImpl;
import ai.belreza.catalog.databinding.FragmentSubmitOrderNoAccountBindingImpl;
import ai.belreza.catalog.databinding.FragmentWebviewNoToolbarBindingImpl;
import ai.belreza.catalog.databinding.IncludeCheckoutDetaliiMagazinBindingImpl;
import ai.belreza.catalog.databinding.IncludeCheckoutPlataBankTransferBindingImpl;
import ai.belreza.catalog.databinding.IncludeCheckoutPlataMagazinBindingImpl;
import ai.belreza.catalog.databinding.IncludeCheckoutSelectieMetodaPlataBindingImpl;
import ai.belreza.catalog.databinding.IncludeDetaliiProdusBindingImpl;
import ai.belreza.catalog.databinding.LoadingViewBindingImpl;
import ai.belreza.catalog.databinding.RecyclerListBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugs into androidx data binding as a DataBinderMapper, so the three overrides below are invoked
 * by the library rather than by application code.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so internal numbers start at 1 and 0 means the
   * layout is not handled here; the initial capacity of 20 equals the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each internal number must equal a case label in the single-view getDataBinder switch; for
    // example activity_image is stored as 1 and case 1 builds ActivityImageBindingImpl, so
    // renumbering an entry without its case would construct the wrong class or skip it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.activity_image, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.activity_search, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.app_bar_collapsing_gallery, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.empty_view, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_account, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_login, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_magazin, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_produs, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_produs2, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_produs_tab_sumar, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_submit_order, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_submit_order_no_account, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.fragment_webview_no_toolbar, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.include_checkout_detalii_magazin, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.include_checkout_plata_bank_transfer, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.include_checkout_plata_magazin, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.include_checkout_selectie_metoda_plata, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.include_detalii_produs, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.loading_view, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ai.belreza.catalog.R.layout.recycler_list, 20);
  }

  /**
   * Resolves the binding for one root view by mapping layoutId to an internal number, requiring a
   * non-null tag, then matching that tag exactly against the layout's known tag strings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into the table comes back as 0 here instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips all checks and falls through to return null, so a foreign layout id
    // never triggers the tag exceptions.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required for every known layout; a known id with an untagged view fails here
      // with a RuntimeException before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws IllegalArgumentException; no case falls
      // through to another, and all 20 stored numbers have a case.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBindingImpl(component, view);
          }
          // The message is the fixed text with the tag's string form appended, so a tag
          // "layout/other_0" produces "The tag for activity_image is invalid. Received:
          // layout/other_0".
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for activity_image is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for activity_search is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/app_bar_collapsing_gallery_0".equals(tag)) {
            return new AppBarCollapsingGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for app_bar_collapsing_gallery is invalid. Received: ", tag));
        }
        // empty_view accepts two tags: "layout/empty_view_0" builds EmptyViewBindingImpl and
        // "layout-land/empty_view_0" builds EmptyViewBindingLandImpl, letting one layout id select
        // between two binding classes.
        case  4: {
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBindingImpl(component, view);
          }
          if ("layout-land/empty_view_0".equals(tag)) {
            return new EmptyViewBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for empty_view is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_account is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_login is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/fragment_magazin_0".equals(tag)) {
            return new FragmentMagazinBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_magazin is invalid. Received: ", tag));
        }
        // fragment_produs also has two variants; the landscape tag is tested first, but since both
        // tests use exact equals the order does not change which class is chosen.
        case  8: {
          if ("layout-land/fragment_produs_0".equals(tag)) {
            return new FragmentProdusBindingLandImpl(component, view);
          }
          if ("layout/fragment_produs_0".equals(tag)) {
            return new FragmentProdusBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_produs is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/fragment_produs2_0".equals(tag)) {
            return new FragmentProdus2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_produs2 is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_produs_tab_sumar_0".equals(tag)) {
            return new FragmentProdusTabSumarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_produs_tab_sumar is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/fragment_submit_order_0".equals(tag)) {
            return new FragmentSubmitOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_submit_order is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_submit_order_no_account_0".equals(tag)) {
            return new FragmentSubmitOrderNoAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_submit_order_no_account is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/fragment_webview_no_toolbar_0".equals(tag)) {
            return new FragmentWebviewNoToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for fragment_webview_no_toolbar is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/include_checkout_detalii_magazin_0".equals(tag)) {
            return new IncludeCheckoutDetaliiMagazinBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for include_checkout_detalii_magazin is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/include_checkout_plata_bank_transfer_0".equals(tag)) {
            return new IncludeCheckoutPlataBankTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for include_checkout_plata_bank_transfer is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/include_checkout_plata_magazin_0".equals(tag)) {
            return new IncludeCheckoutPlataMagazinBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for include_checkout_plata_magazin is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/include_checkout_selectie_metoda_plata_0".equals(tag)) {
            return new IncludeCheckoutSelectieMetodaPlataBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for include_checkout_selectie_metoda_plata is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/include_detalii_produs_0".equals(tag)) {
            return new IncludeDetaliiProdusBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for include_detalii_produs is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/loading_view_0".equals(tag)) {
            return new LoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for loading_view is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/recycler_list_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.buildMessage("The tag for recycler_list is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when layoutId is absent from the table; the null return is the signal that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Multi-view variant: returns null for a null or empty array, and otherwise only checks that the
   * first view carries a tag when the layout is known.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so an unknown id skips the tag check exactly
    // as it does there.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Only views[0] is inspected; the other views in the array are never read.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for every layout id,
    // known or unknown.
    return null;
  }

  /**
   * Lists further mappers for the data binding library to consult alongside this one, so layouts
   * not handled here can still be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added; a new instance is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper from androidx.databinding.library.baseAdapters, the only dependency
    // returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
