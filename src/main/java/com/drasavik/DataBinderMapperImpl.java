/*
 * Turns layout resource ids into generated binding objects for the app's seventeen data-bound
 * layouts. A static SparseIntArray maps each R.layout id to a local index 1 to 17, and
 * getDataBinder switches on that index. Before building a binding it checks that the view's tag
 * equals the layout's expected root tag. Unknown layout ids yield null, and collectDependencies
 * adds the base-adapters mapper for the framework to consult as well. The multi-view overload only
 * checks the tag and always returns null.
 */
package com.drasavik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.common.text.util.TextUtil;
import app.ui.databinding.ActivityFacebookBinding;
import app.ui.databinding.ActivityFullViewBindingImpl;
import app.ui.databinding.ActivityGalleryBinding;
import app.ui.databinding.ActivityInstagramBinding;
import app.ui.databinding.ActivityLikeeBinding;
import app.ui.databinding.ActivityLoginBinding;
import app.ui.databinding.ActivityMainVideoDownloaderBinding;
import app.ui.databinding.ActivityTikTokBinding;
import app.ui.databinding.ActivityTwitterBinding;
import app.ui.databinding.ActivityWebviewBinding;
import app.ui.databinding.ActivityWhatsappBinding;
import app.ui.databinding.FragmentHistoryBinding;
import app.ui.databinding.FragmentWhatsappImageBinding;
import app.ui.databinding.ItemUserListBinding;
import app.ui.databinding.ItemsFileViewBinding;
import app.ui.databinding.ItemsWhatsappViewBinding;
import app.ui.databinding.LayoutHowToBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYFACEBOOK = 1;

  private static final int LAYOUT_ACTIVITYFULLVIEW = 2;

  private static final int LAYOUT_ACTIVITYGALLERY = 3;

  private static final int LAYOUT_ACTIVITYINSTAGRAM = 4;

  private static final int LAYOUT_ACTIVITYLIKEE = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAINVIDEODOWNLOADER = 7;

  private static final int LAYOUT_ACTIVITYTIKTOK = 8;

  private static final int LAYOUT_ACTIVITYTWITTER = 9;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 10;

  private static final int LAYOUT_ACTIVITYWHATSAPP = 11;

  private static final int LAYOUT_FRAGMENTHISTORY = 12;

  private static final int LAYOUT_FRAGMENTWHATSAPPIMAGE = 13;

  private static final int LAYOUT_ITEMUSERLIST = 14;

  private static final int LAYOUT_ITEMSFILEVIEW = 15;

  private static final int LAYOUT_ITEMSWHATSAPPVIEW = 16;

  private static final int LAYOUT_LAYOUTHOWTO = 17;

  /**
   * Initial capacity 17 matches the seventeen entries put in the static block, so the array does
   * not grow while it fills.
   */
  public static final SparseIntArray INTERNAL_RES_ID_TO_LAYOUT_ID = new SparseIntArray(17);

  static {
    // Filled once when the class loads; every getDataBinder call only reads the map.
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_facebook, LAYOUT_ACTIVITYFACEBOOK);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_full_view, LAYOUT_ACTIVITYFULLVIEW);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_instagram, LAYOUT_ACTIVITYINSTAGRAM);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_likee, LAYOUT_ACTIVITYLIKEE);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_main_video_downloader, LAYOUT_ACTIVITYMAINVIDEODOWNLOADER);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_tik_tok, LAYOUT_ACTIVITYTIKTOK);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_twitter, LAYOUT_ACTIVITYTWITTER);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.activity_whatsapp, LAYOUT_ACTIVITYWHATSAPP);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.fragment_whatsapp_image, LAYOUT_FRAGMENTWHATSAPPIMAGE);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.item_user_list, LAYOUT_ITEMUSERLIST);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.items_file_view, LAYOUT_ITEMSFILEVIEW);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.items_whatsapp_view, LAYOUT_ITEMSWHATSAPPVIEW);
    INTERNAL_RES_ID_TO_LAYOUT_ID.put(R.layout.layout_how_to, LAYOUT_LAYOUTHOWTO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper comes from the androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not put in the static block maps to 0, which fails the check below and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_RES_ID_TO_LAYOUT_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the marker data binding writes on a layout's root view; every known layout
      // needs it before a binding can be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any known layout whose root view has no tag, before the switch is reached.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag by String.equals, so the tag must match exactly, including
        // the "_0" suffix. For example, a view from activity_facebook tagged
        // "layout/activity_facebook_0" yields an ActivityFacebookBinding, while any other tag
        // throws.
        case  LAYOUT_ACTIVITYFACEBOOK: {
          if("layout/activity_facebook_0".equals(tag)) {
            return new ActivityFacebookBinding(component, view);
          }
          // The message is built with TextUtil.concat from a fixed prefix and the received tag, so
          // the actual tag shows in the error.
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_facebook is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFULLVIEW: {
          if("layout/activity_full_view_0".equals(tag)) {
            // This case alone builds a class with the Impl suffix; the activity that inflates
            // activity_full_view casts the result to ActivityFullViewBinding.
            return new ActivityFullViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_full_view is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_gallery is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYINSTAGRAM: {
          if("layout/activity_instagram_0".equals(tag)) {
            return new ActivityInstagramBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_instagram is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYLIKEE: {
          if("layout/activity_likee_0".equals(tag)) {
            return new ActivityLikeeBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_likee is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_login is invalid. Received: ", tag));
        }
        // Same pattern as the other cases: a known index with a wrong tag never returns, it always
        // throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYMAINVIDEODOWNLOADER: {
          if("layout/activity_main_video_downloader_0".equals(tag)) {
            return new ActivityMainVideoDownloaderBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_main_video_downloader is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTIKTOK: {
          if("layout/activity_tik_tok_0".equals(tag)) {
            return new ActivityTikTokBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_tik_tok is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTWITTER: {
          if("layout/activity_twitter_0".equals(tag)) {
            return new ActivityTwitterBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_twitter is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_webview is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWHATSAPP: {
          if("layout/activity_whatsapp_0".equals(tag)) {
            return new ActivityWhatsappBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for activity_whatsapp is invalid. Received: ", tag));
        }
        // Fragment layouts are resolved the same way as activity layouts; only the expected tag
        // string differs.
        case  LAYOUT_FRAGMENTHISTORY: {
          if("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for fragment_history is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWHATSAPPIMAGE: {
          if("layout/fragment_whatsapp_image_0".equals(tag)) {
            return new FragmentWhatsappImageBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for fragment_whatsapp_image is invalid. Received: ", tag));
        }
        // Item layouts follow the same tag rule, so each inflated item root must carry its own
        // "_0" tag.
        case  LAYOUT_ITEMUSERLIST: {
          if("layout/item_user_list_0".equals(tag)) {
            return new ItemUserListBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for item_user_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSFILEVIEW: {
          if("layout/items_file_view_0".equals(tag)) {
            return new ItemsFileViewBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for items_file_view is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSWHATSAPPVIEW: {
          if("layout/items_whatsapp_view_0".equals(tag)) {
            return new ItemsWhatsappViewBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for items_whatsapp_view is invalid. Received: ", tag));
        }
        // The last case covers index 17; each index from 1 to 17 has exactly one case, so a known
        // index never leaves the switch without a return or throw.
        case  LAYOUT_LAYOUTHOWTO: {
          if("layout/layout_how_to_0".equals(tag)) {
            return new LayoutHowToBinding(component, view);
          }
          throw new IllegalArgumentException(TextUtil.concat("The tag for layout_how_to is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layout ids outside the map.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    //noinspection PointlessBooleanExpression,ConstantConditions
    if(!false && INTERNAL_RES_ID_TO_LAYOUT_ID.get(layoutId) > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null even for a mapped layout once the first view has a tag.
    return null;
  }
}
