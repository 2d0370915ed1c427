/*
 * Converts Android layout resource ids and root-view tags into binding objects for the 27 layouts
 * listed below, and converts numeric binding-property ids into property names. A layout resource
 * id goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal number from 1 to 27. The switch in
 * getDataBinder then checks the root view's tag and constructs the matching BindingImpl.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup. All
 * the tables are static and are filled once by static initialisers, so no instance state is shared
 * between calls.
 */
package jp.soltara.tixpluslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.soltara.tixpluslib.databinding.FragmentGatepassBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentQrCheckBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentSmartticketBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentStampCheckBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentTicketListBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentTicketPageBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentVaccineUnlockBindingImpl;
import jp.soltara.tixpluslib.databinding.FragmentViewPagerTixBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeGatepassCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeGatepassFooterBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeGatepassHeaderBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeNavigationBarTixBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeNewCollectionCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeQrCheckBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeSmartticketHeaderCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeSmartticketMainCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeSmartticketSubCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeStampCheckBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeStampCheckFooterBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeTicketPageBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeTicketPageFooterBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeTicketPageFullScreenBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeTicketSubCellBindingImpl;
import jp.soltara.tixpluslib.databinding.IncludeVaccineUnlockBindingImpl;
import jp.soltara.tixpluslib.databinding.ViewSmartticketBlurBindingImpl;
import jp.soltara.tixpluslib.databinding.ViewTicketListCellBindingImpl;
import jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBindingImpl;

/**
 * Extends the data binding library's DataBinderMapper. collectDependencies adds the base-adapters
 * mapper, so a lookup this class answers with null or 0 can be answered by that mapper instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run densely from 1 to 27 and serve only as switch keys. 0 is never
   * assigned, because SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTGATEPASS = 1;

  private static final int LAYOUT_FRAGMENTQRCHECK = 2;

  private static final int LAYOUT_FRAGMENTSMARTTICKET = 3;

  private static final int LAYOUT_FRAGMENTSTAMPCHECK = 4;

  private static final int LAYOUT_FRAGMENTTICKETLIST = 5;

  private static final int LAYOUT_FRAGMENTTICKETPAGE = 6;

  private static final int LAYOUT_FRAGMENTVACCINEUNLOCK = 7;

  private static final int LAYOUT_FRAGMENTVIEWPAGERTIX = 8;

  /**
   * Numbers 9 through 24 are the include_ layouts, and 25 through 27 are the view_ layouts.
   */
  private static final int LAYOUT_INCLUDEGATEPASSCELL = 9;

  private static final int LAYOUT_INCLUDEGATEPASSFOOTER = 10;

  private static final int LAYOUT_INCLUDEGATEPASSHEADER = 11;

  private static final int LAYOUT_INCLUDENAVIGATIONBARTIX = 12;

  private static final int LAYOUT_INCLUDENEWCOLLECTIONCELL = 13;

  private static final int LAYOUT_INCLUDEQRCHECK = 14;

  private static final int LAYOUT_INCLUDESMARTTICKETHEADERCELL = 15;

  private static final int LAYOUT_INCLUDESMARTTICKETMAINCELL = 16;

  private static final int LAYOUT_INCLUDESMARTTICKETSUBCELL = 17;

  private static final int LAYOUT_INCLUDESTAMPCHECK = 18;

  private static final int LAYOUT_INCLUDESTAMPCHECKFOOTER = 19;

  private static final int LAYOUT_INCLUDETICKETPAGE = 20;

  private static final int LAYOUT_INCLUDETICKETPAGEFOOTER = 21;

  private static final int LAYOUT_INCLUDETICKETPAGEFULLSCREEN = 22;

  private static final int LAYOUT_INCLUDETICKETSUBCELL = 23;

  private static final int LAYOUT_INCLUDEVACCINEUNLOCK = 24;

  private static final int LAYOUT_VIEWSMARTTICKETBLUR = 25;

  private static final int LAYOUT_VIEWTICKETLISTCELL = 26;

  private static final int LAYOUT_VIEWTICKETPAGEBLUR = 27;

  /**
   * Maps an R.layout resource id to its internal number. The capacity of 27 equals the number of
   * puts below, so filling it needs no resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each resource is paired with its own constant. A layout added here also needs a case in the
    // getDataBinder switch, or it falls through that switch and returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gatepass, LAYOUT_FRAGMENTGATEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_check, LAYOUT_FRAGMENTQRCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smartticket, LAYOUT_FRAGMENTSMARTTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stamp_check, LAYOUT_FRAGMENTSTAMPCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticket_list, LAYOUT_FRAGMENTTICKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticket_page, LAYOUT_FRAGMENTTICKETPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vaccine_unlock, LAYOUT_FRAGMENTVACCINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_pager_tix, LAYOUT_FRAGMENTVIEWPAGERTIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_gatepass_cell, LAYOUT_INCLUDEGATEPASSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_gatepass_footer, LAYOUT_INCLUDEGATEPASSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_gatepass_header, LAYOUT_INCLUDEGATEPASSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_navigation_bar_tix, LAYOUT_INCLUDENAVIGATIONBARTIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_collection_cell, LAYOUT_INCLUDENEWCOLLECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_qr_check, LAYOUT_INCLUDEQRCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smartticket_header_cell, LAYOUT_INCLUDESMARTTICKETHEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smartticket_main_cell, LAYOUT_INCLUDESMARTTICKETMAINCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smartticket_sub_cell, LAYOUT_INCLUDESMARTTICKETSUBCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_stamp_check, LAYOUT_INCLUDESTAMPCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_stamp_check_footer, LAYOUT_INCLUDESTAMPCHECKFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ticket_page, LAYOUT_INCLUDETICKETPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ticket_page_footer, LAYOUT_INCLUDETICKETPAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ticket_page_full_screen, LAYOUT_INCLUDETICKETPAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ticket_sub_cell, LAYOUT_INCLUDETICKETSUBCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_vaccine_unlock, LAYOUT_INCLUDEVACCINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_smartticket_blur, LAYOUT_VIEWSMARTTICKETBLUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ticket_list_cell, LAYOUT_VIEWTICKETLISTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ticket_page_blur, LAYOUT_VIEWTICKETPAGEBLUR);
  }

  /**
   * Builds the binding for one inflated root view. For example, layoutId
   * R.layout.fragment_qr_check gives 2 from the lookup and selects LAYOUT_FRAGMENTQRCHECK. A tag
   * equal to "layout/fragment_qr_check_0" then yields a new FragmentQrCheckBindingImpl, and any
   * other non-null tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 here, skips the whole block and returns null. That lets the
    // caller fall back to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a recognised layout. A missing tag is reported as a
      // RuntimeException rather than a null return.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, ending in "_0", and compares it with equals, so the
      // match is case-sensitive. Any other tag ends in an IllegalArgumentException whose message
      // names the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTGATEPASS: {
          // This string must stay identical to the matching key in InnerLayoutIdLookup, because
          // getLayoutId maps that same text back to R.layout.fragment_gatepass.
          if ("layout/fragment_gatepass_0".equals(tag)) {
            return new FragmentGatepassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gatepass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRCHECK: {
          if ("layout/fragment_qr_check_0".equals(tag)) {
            return new FragmentQrCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_check is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTTICKET: {
          if ("layout/fragment_smartticket_0".equals(tag)) {
            return new FragmentSmartticketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smartticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAMPCHECK: {
          if ("layout/fragment_stamp_check_0".equals(tag)) {
            return new FragmentStampCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stamp_check is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETLIST: {
          if ("layout/fragment_ticket_list_0".equals(tag)) {
            return new FragmentTicketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETPAGE: {
          if ("layout/fragment_ticket_page_0".equals(tag)) {
            return new FragmentTicketPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVACCINEUNLOCK: {
          if ("layout/fragment_vaccine_unlock_0".equals(tag)) {
            return new FragmentVaccineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vaccine_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWPAGERTIX: {
          if ("layout/fragment_view_pager_tix_0".equals(tag)) {
            return new FragmentViewPagerTixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_tix is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGATEPASSCELL: {
          if ("layout/include_gatepass_cell_0".equals(tag)) {
            return new IncludeGatepassCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_gatepass_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGATEPASSFOOTER: {
          if ("layout/include_gatepass_footer_0".equals(tag)) {
            return new IncludeGatepassFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_gatepass_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGATEPASSHEADER: {
          if ("layout/include_gatepass_header_0".equals(tag)) {
            return new IncludeGatepassHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_gatepass_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENAVIGATIONBARTIX: {
          if ("layout/include_navigation_bar_tix_0".equals(tag)) {
            return new IncludeNavigationBarTixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_navigation_bar_tix is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENEWCOLLECTIONCELL: {
          if ("layout/include_new_collection_cell_0".equals(tag)) {
            return new IncludeNewCollectionCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_new_collection_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEQRCHECK: {
          if ("layout/include_qr_check_0".equals(tag)) {
            return new IncludeQrCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_qr_check is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTTICKETHEADERCELL: {
          if ("layout/include_smartticket_header_cell_0".equals(tag)) {
            return new IncludeSmartticketHeaderCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smartticket_header_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTTICKETMAINCELL: {
          if ("layout/include_smartticket_main_cell_0".equals(tag)) {
            return new IncludeSmartticketMainCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smartticket_main_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMARTTICKETSUBCELL: {
          if ("layout/include_smartticket_sub_cell_0".equals(tag)) {
            return new IncludeSmartticketSubCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smartticket_sub_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESTAMPCHECK: {
          if ("layout/include_stamp_check_0".equals(tag)) {
            return new IncludeStampCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_stamp_check is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESTAMPCHECKFOOTER: {
          if ("layout/include_stamp_check_footer_0".equals(tag)) {
            return new IncludeStampCheckFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_stamp_check_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETICKETPAGE: {
          if ("layout/include_ticket_page_0".equals(tag)) {
            return new IncludeTicketPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ticket_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETICKETPAGEFOOTER: {
          if ("layout/include_ticket_page_footer_0".equals(tag)) {
            return new IncludeTicketPageFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ticket_page_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETICKETPAGEFULLSCREEN: {
          if ("layout/include_ticket_page_full_screen_0".equals(tag)) {
            return new IncludeTicketPageFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ticket_page_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETICKETSUBCELL: {
          if ("layout/include_ticket_sub_cell_0".equals(tag)) {
            return new IncludeTicketSubCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ticket_sub_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVACCINEUNLOCK: {
          if ("layout/include_vaccine_unlock_0".equals(tag)) {
            return new IncludeVaccineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_vaccine_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSMARTTICKETBLUR: {
          if ("layout/view_smartticket_blur_0".equals(tag)) {
            return new ViewSmartticketBlurBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_smartticket_blur is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTICKETLISTCELL: {
          if ("layout/view_ticket_list_cell_0".equals(tag)) {
            return new ViewTicketListCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ticket_list_cell is invalid. Received: " + tag);
        }
        // Last case. Every internal number from 1 to 27 has a case that either returns a binding
        // or throws, so the null below is reached only for an unrecognised layoutId.
        case  LAYOUT_VIEWTICKETPAGEBLUR: {
          if ("layout/view_ticket_page_blur_0".equals(tag)) {
            return new ViewTicketPageBlurBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ticket_page_blur is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Overload for a layout whose root is several views. A null or empty array returns null before
   * any lookup. For a recognised layout only the first view's tag is checked. No case in this
   * overload constructs a binding, so after that check the result is null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] is safe to index here because the length check above has already returned for an
      // empty array. A null tag on the first view throws even though the method would otherwise
      // return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: it turns a tag string into its R.layout id. For
   * example, "layout/include_qr_check_0" gives R.layout.include_qr_check. A null tag, or any
   * string not among the 27 keys (one without the "_0" suffix, for instance), gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's static initialiser, so that HashMap
    // is filled only once this method is first called. A null from the map is turned into 0 rather
    // than unboxed, which would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a binding-property id. For example, 10 gives "qrCheck". Ids
   * outside 0 to 18 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, sized for its single entry. That entry is the library's
   * base-adapters mapper, which handles lookups that this class leaves unanswered.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Property-id table, filled once when convertBrIdToString first reads it. The 19 entries use
   * keys 0 to 18 with no gaps, which matches the capacity given below.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is "_all". The other names follow in ASCII order, which is why "mainCell" (6) comes
      // before "maincell" (7).
      sKeys.put(0, "_all");
      sKeys.put(1, "blur");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "gatePass");
      sKeys.put(5, "headerCell");
      // Ids 6 and 7 hold names that differ only in the case of one letter. They are two separate
      // entries, and each id returns its own spelling.
      sKeys.put(6, "mainCell");
      sKeys.put(7, "maincell");
      sKeys.put(8, "navigationBar");
      sKeys.put(9, "newCollectionCell");
      sKeys.put(10, "qrCheck");
      sKeys.put(11, "smartTicketList");
      sKeys.put(12, "stampCheck");
      sKeys.put(13, "subCell");
      sKeys.put(14, "ticketCell");
      sKeys.put(15, "ticketPage");
      sKeys.put(16, "ticketSubCell");
      sKeys.put(17, "vaccineUnlock");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Tag-to-resource table used only by getLayoutId. Its 27 keys are the same strings the
   * getDataBinder switch accepts, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Keys take the form "layout/<layout name>_0", and values are the R.layout ids. Together
      // with INTERNAL_LAYOUT_ID_LOOKUP, this lets a tag be traced to an internal number:
      // "layout/fragment_gatepass_0" gives R.layout.fragment_gatepass, which gives 1.
      sKeys.put("layout/fragment_gatepass_0", jp.soltara.tixpluslib.R.layout.fragment_gatepass);
      sKeys.put("layout/fragment_qr_check_0", jp.soltara.tixpluslib.R.layout.fragment_qr_check);
      sKeys.put("layout/fragment_smartticket_0", jp.soltara.tixpluslib.R.layout.fragment_smartticket);
      sKeys.put("layout/fragment_stamp_check_0", jp.soltara.tixpluslib.R.layout.fragment_stamp_check);
      sKeys.put("layout/fragment_ticket_list_0", jp.soltara.tixpluslib.R.layout.fragment_ticket_list);
      sKeys.put("layout/fragment_ticket_page_0", jp.soltara.tixpluslib.R.layout.fragment_ticket_page);
      sKeys.put("layout/fragment_vaccine_unlock_0", jp.soltara.tixpluslib.R.layout.fragment_vaccine_unlock);
      sKeys.put("layout/fragment_view_pager_tix_0", jp.soltara.tixpluslib.R.layout.fragment_view_pager_tix);
      sKeys.put("layout/include_gatepass_cell_0", jp.soltara.tixpluslib.R.layout.include_gatepass_cell);
      sKeys.put("layout/include_gatepass_footer_0", jp.soltara.tixpluslib.R.layout.include_gatepass_footer);
      sKeys.put("layout/include_gatepass_header_0", jp.soltara.tixpluslib.R.layout.include_gatepass_header);
      sKeys.put("layout/include_navigation_bar_tix_0", jp.soltara.tixpluslib.R.layout.include_navigation_bar_tix);
      sKeys.put("layout/include_new_collection_cell_0", jp.soltara.tixpluslib.R.layout.include_new_collection_cell);
      sKeys.put("layout/include_qr_check_0", jp.soltara.tixpluslib.R.layout.include_qr_check);
      sKeys.put("layout/include_smartticket_header_cell_0", jp.soltara.tixpluslib.R.layout.include_smartticket_header_cell);
      sKeys.put("layout/include_smartticket_main_cell_0", jp.soltara.tixpluslib.R.layout.include_smartticket_main_cell);
      sKeys.put("layout/include_smartticket_sub_cell_0", jp.soltara.tixpluslib.R.layout.include_smartticket_sub_cell);
      sKeys.put("layout/include_stamp_check_0", jp.soltara.tixpluslib.R.layout.include_stamp_check);
      sKeys.put("layout/include_stamp_check_footer_0", jp.soltara.tixpluslib.R.layout.include_stamp_check_footer);
      sKeys.put("layout/include_ticket_page_0", jp.soltara.tixpluslib.R.layout.include_ticket_page);
      sKeys.put("layout/include_ticket_page_footer_0", jp.soltara.tixpluslib.R.layout.include_ticket_page_footer);
      sKeys.put("layout/include_ticket_page_full_screen_0", jp.soltara.tixpluslib.R.layout.include_ticket_page_full_screen);
      sKeys.put("layout/include_ticket_sub_cell_0", jp.soltara.tixpluslib.R.layout.include_ticket_sub_cell);
      sKeys.put("layout/include_vaccine_unlock_0", jp.soltara.tixpluslib.R.layout.include_vaccine_unlock);
      sKeys.put("layout/view_smartticket_blur_0", jp.soltara.tixpluslib.R.layout.view_smartticket_blur);
      sKeys.put("layout/view_ticket_list_cell_0", jp.soltara.tixpluslib.R.layout.view_ticket_list_cell);
      // Last entry. A layout added to the switch needs its tag added here too, or getLayoutId
      // returns 0 for that tag.
      sKeys.put("layout/view_ticket_page_blur_0", jp.soltara.tixpluslib.R.layout.view_ticket_page_blur);
    }
  }
}
