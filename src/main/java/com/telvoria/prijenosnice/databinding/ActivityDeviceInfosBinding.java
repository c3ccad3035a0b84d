/*
 * Binds the LinearLayout-rooted layout R.layout.activity_device_infos to typed references for its
 * buttons, image buttons, edit fields and labels. inflate creates the view tree and hands it to
 * bind, which resolves each required view by id in a fixed sequence and gives up at the first
 * absent one. The private constructor runs only when every lookup succeeds, and it fills all final
 * fields at once, so callers never see a partly bound instance. After that the binding is
 * read-only: callers use getRoot and the public fields.
 */
package com.telvoria.prijenosnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvoria.prijenosnice.R;

public final class ActivityDeviceInfosBinding implements ViewBinding {
  /**
   * Holds the inflated root that getRoot returns; unlike the view fields, it is not searched for
   * but taken from the argument to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdminOtkljuAj;

  @NonNull
  public final Button btnCopyToClipboard;

  @NonNull
  public final Button btnHideKeyboard;

  @NonNull
  public final Button btnObriILicencu;

  @NonNull
  public final Button btnSpremiUDownload;

  @NonNull
  public final ImageButton clearLicense;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final EditText etAdminPasword;

  @NonNull
  public final EditText etLicense;

  @NonNull
  public final TextView imeFirme;

  @NonNull
  public final TextView regBroj;

  @NonNull
  public final Button saveLicense;

  @NonNull
  public final Button sendBluetooth;

  /**
   * An ImageButton, unlike sendEmailLicence, which is a Button; the declared types must match the
   * layout's views or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton sendEmail;

  @NonNull
  public final Button sendEmailLicence;

  @NonNull
  public final TextView serialNumber;

  private ActivityDeviceInfosBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdminOtkljuAj, @NonNull Button btnCopyToClipboard,
      @NonNull Button btnHideKeyboard, @NonNull Button btnObriILicencu,
      @NonNull Button btnSpremiUDownload, @NonNull ImageButton clearLicense,
      @NonNull TextView deviceName, @NonNull EditText etAdminPasword, @NonNull EditText etLicense,
      @NonNull TextView imeFirme, @NonNull TextView regBroj, @NonNull Button saveLicense,
      @NonNull Button sendBluetooth, @NonNull ImageButton sendEmail,
      @NonNull Button sendEmailLicence, @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.btnAdminOtkljuAj = btnAdminOtkljuAj;
    this.btnCopyToClipboard = btnCopyToClipboard;
    this.btnHideKeyboard = btnHideKeyboard;
    this.btnObriILicencu = btnObriILicencu;
    this.btnSpremiUDownload = btnSpremiUDownload;
    this.clearLicense = clearLicense;
    this.deviceName = deviceName;
    this.etAdminPasword = etAdminPasword;
    this.etLicense = etLicense;
    this.imeFirme = imeFirme;
    this.regBroj = regBroj;
    this.saveLicense = saveLicense;
    this.sendBluetooth = sendBluetooth;
    this.sendEmail = sendEmail;
    this.sendEmailLicence = sendEmailLicence;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the actual attach happens in addView below,
    // so it happens at most once.
    View root = inflater.inflate(R.layout.activity_device_infos, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent is used here without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfosBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Lookups run in the order written, so when several views are missing only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.btnAdminOtključaj;
      // findChildViewById yields null instead of throwing when nothing under rootView has this id,
      // which is what the null checks rely on.
      Button btnAdminOtkljuAj = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminOtkljuAj == null) {
        break missingId;
      }

      id = R.id.btnCopyToClipboard;
      Button btnCopyToClipboard = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyToClipboard == null) {
        break missingId;
      }

      id = R.id.btnHideKeyboard;
      Button btnHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnHideKeyboard == null) {
        break missingId;
      }

      id = R.id.btnObrišiLicencu;
      Button btnObriILicencu = ViewBindings.findChildViewById(rootView, id);
      if (btnObriILicencu == null) {
        break missingId;
      }

      id = R.id.btnSpremiUDownload;
      Button btnSpremiUDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnSpremiUDownload == null) {
        break missingId;
      }

      id = R.id.clear_license;
      ImageButton clearLicense = ViewBindings.findChildViewById(rootView, id);
      if (clearLicense == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.etAdminPasword;
      EditText etAdminPasword = ViewBindings.findChildViewById(rootView, id);
      if (etAdminPasword == null) {
        break missingId;
      }

      id = R.id.etLicense;
      EditText etLicense = ViewBindings.findChildViewById(rootView, id);
      if (etLicense == null) {
        break missingId;
      }

      id = R.id.imeFirme;
      TextView imeFirme = ViewBindings.findChildViewById(rootView, id);
      if (imeFirme == null) {
        break missingId;
      }

      id = R.id.regBroj;
      TextView regBroj = ViewBindings.findChildViewById(rootView, id);
      if (regBroj == null) {
        break missingId;
      }

      id = R.id.save_license;
      Button saveLicense = ViewBindings.findChildViewById(rootView, id);
      if (saveLicense == null) {
        break missingId;
      }

      id = R.id.send_bluetooth;
      Button sendBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (sendBluetooth == null) {
        break missingId;
      }

      id = R.id.send_email;
      ImageButton sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.send_email_licence;
      Button sendEmailLicence = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailLicence == null) {
        break missingId;
      }

      id = R.id.serial_number;
      TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root cast assumes the layout's root
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityDeviceInfosBinding((LinearLayout) rootView, btnAdminOtkljuAj,
          btnCopyToClipboard, btnHideKeyboard, btnObriILicencu, btnSpremiUDownload, clearLicense,
          deviceName, etAdminPasword, etLicense, imeFirme, regBroj, saveLicense, sendBluetooth,
          sendEmail, sendEmailLicence, serialNumber);
    }
    // Worked case: with send_bluetooth present but send_email absent, the break leaves id at
    // R.id.send_email, and the message ends with the resource name id/send_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
