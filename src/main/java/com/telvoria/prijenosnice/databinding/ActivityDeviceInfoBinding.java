/*
 * Binds the device-info screen's LinearLayout layout to typed references for its buttons, edit
 * fields and labels. inflate builds the tree from R.layout.activity_device_info and passes it to
 * bind, which looks up each required view by id in a fixed order and stops at the first one it
 * cannot find. When all lookups succeed, the private constructor stores every reference in a final
 * field, so a binding is either complete or never created. The instance holds no other state;
 * callers read the public fields and getRoot after construction.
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

public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * The same object as the public root field; getRoot returns it so the caller can set it as
   * content or add it to a container.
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
  public final Button btnObriILic;

  @NonNull
  public final Button btnObriILicencu;

  @NonNull
  public final Button btnSendWeb;

  @NonNull
  public final Button btnSpremiUDownload;

  @NonNull
  public final Button btnUItajSaWeba;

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

  /**
   * Not looked up by id: bind fills it by casting the view it was given, so it and rootView refer
   * to one object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button saveLicense;

  @NonNull
  public final Button sendBluetooth;

  @NonNull
  public final Button sendEmailLicence;

  @NonNull
  public final TextView serialNumber;

  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdminOtkljuAj, @NonNull Button btnCopyToClipboard,
      @NonNull Button btnHideKeyboard, @NonNull Button btnObriILic,
      @NonNull Button btnObriILicencu, @NonNull Button btnSendWeb,
      @NonNull Button btnSpremiUDownload, @NonNull Button btnUItajSaWeba,
      @NonNull ImageButton clearLicense, @NonNull TextView deviceName,
      @NonNull EditText etAdminPasword, @NonNull EditText etLicense, @NonNull TextView imeFirme,
      @NonNull TextView regBroj, @NonNull LinearLayout root, @NonNull Button saveLicense,
      @NonNull Button sendBluetooth, @NonNull Button sendEmailLicence,
      @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.btnAdminOtkljuAj = btnAdminOtkljuAj;
    this.btnCopyToClipboard = btnCopyToClipboard;
    this.btnHideKeyboard = btnHideKeyboard;
    this.btnObriILic = btnObriILic;
    this.btnObriILicencu = btnObriILicencu;
    this.btnSendWeb = btnSendWeb;
    this.btnSpremiUDownload = btnSpremiUDownload;
    this.btnUItajSaWeba = btnUItajSaWeba;
    this.clearLicense = clearLicense;
    this.deviceName = deviceName;
    this.etAdminPasword = etAdminPasword;
    this.etLicense = etLicense;
    this.imeFirme = imeFirme;
    this.regBroj = regBroj;
    this.root = root;
    this.saveLicense = saveLicense;
    this.sendBluetooth = sendBluetooth;
    this.sendEmailLicence = sendEmailLicence;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed over only so the inflater can build layout params for the root; attaching
    // is done by the addView below instead, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Every successful lookup falls through to the return inside this block; any failure leaves it
    // with break, which skips construction entirely.
    missingId: {
      // The lookup order here fixes which id is reported when several views are missing: only the
      // first absent one in this sequence appears in the exception.
      id = R.id.btnAdminOtključaj;
      // findChildViewById searches the views under rootView and returns null rather than throwing
      // when no view carries the id.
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

      id = R.id.btnObrišiLic;
      Button btnObriILic = ViewBindings.findChildViewById(rootView, id);
      if (btnObriILic == null) {
        break missingId;
      }

      id = R.id.btnObrišiLicencu;
      Button btnObriILicencu = ViewBindings.findChildViewById(rootView, id);
      if (btnObriILicencu == null) {
        break missingId;
      }

      id = R.id.btn_send_web;
      Button btnSendWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnSendWeb == null) {
        break missingId;
      }

      id = R.id.btnSpremiUDownload;
      Button btnSpremiUDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnSpremiUDownload == null) {
        break missingId;
      }

      id = R.id.btnUčitajSaWeba;
      Button btnUItajSaWeba = ViewBindings.findChildViewById(rootView, id);
      if (btnUItajSaWeba == null) {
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

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if later views are present; id is not updated because no lookup
      // happens here.
      LinearLayout root = (LinearLayout) rootView;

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

      // Arguments follow the constructor's parameter order, with rootView cast again for the first
      // parameter and the earlier cast passed as root.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, btnAdminOtkljuAj,
          btnCopyToClipboard, btnHideKeyboard, btnObriILic, btnObriILicencu, btnSendWeb,
          btnSpremiUDownload, btnUItajSaWeba, clearLicense, deviceName, etAdminPasword, etLicense,
          imeFirme, regBroj, root, saveLicense, sendBluetooth, sendEmailLicence, serialNumber);
    }
    // Worked case: if every view up to regBroj is found but save_license is not, id still holds
    // R.id.save_license, and getResourceName renders it as a resource name ending in
    // id/save_license for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
