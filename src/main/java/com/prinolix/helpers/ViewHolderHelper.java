/*
 * Sets the status on the VodKind held in a view's vh_data tag, doing nothing when that tag is
 * absent.
 */
package com.prinolix.helpers;

import android.view.View;

import com.prinolix.db.datas.VodKind;

import dream.cr.R;

public class ViewHolderHelper
{
  public static void changeKindStatusForViewTag(View kindView, int status)
  {
      VodKind vodKind = (VodKind) kindView.getTag(R.id.vh_data);
      if(vodKind != null)
      {
          vodKind.setStatus(status);
      }
  }
}
