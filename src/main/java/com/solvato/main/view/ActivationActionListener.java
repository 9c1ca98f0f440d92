/*
 * Handles the activation button of an ActivationDialog by checking the chosen license file against
 * the typed purchase ID and writing the result into the dialog's status fields. Only a check that
 * returns 1 fills in the match and version fields. When any check fails, a failure dialog is shown
 * and nothing is saved. Otherwise the license file is copied into place, and only then are the
 * purchase ID and e-mail stored and the success dialog shown.
 */
package com.solvato.main.view;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.MessageDialog;

final class ActivationActionListener implements ActionListener
{
    private ActivationDialog owner;

    ActivationActionListener(ActivationDialog d)
    {
        owner = d;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        // Resets the outcome first, so the dialog reports failure if this handler returns early on
        // any path.
        owner.activationSucceeded = false;
        boolean keyCorrectFormat = false;

        if (owner.licenseFile != null && owner.licenseFile.exists())
        {
            // A result of 1 means the key fits the file; -11 marks the key invalid; any other
            // value leaves keyValid as it was.
            int success = NativePlayer.getFingerprintDistance(owner.licenseFile.getAbsolutePath(), owner.purchaseIdField.getText().trim());
            if (success == 1)
            {
                keyCorrectFormat = true;
                owner.keyValid = true;
                String typeKEY = 
                NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("BRwxoDWB6io="));
                // The license type property must equal one resolved constant; failing that, it is
                // compared with the operating system id below.
                owner.licenseMatched = typeKEY.equals(ConfigStringResolver.getInstance().resolve("bhVPicrpKTp2K/SQvmSqgQ=="));
                if (!owner.licenseMatched)
                {
                    typeKEY = 
                    NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("BRwxoDWB6io="));
                    owner.licenseMatched = typeKEY.equals(com.solvato.util.ValueDecoder.getOperatingSystemId());
                }
                String licenseVersion = NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("f3bw/EFJAp3m3BV1dDkgSA=="));
                // Compatibility is decided from the version stored in the license and the
                // application's own version.
                owner.versionCompatible = com.solvato.util.ValueDecoder.isVersionCompatible(licenseVersion, SystemPreferences.getInstance().getSolvaToVersion());
            }
            else if (success == -11)
                owner.keyValid = false;
        }

        // A check that did not return 1 leaves keyCorrectFormat false, so this branch is taken
        // even if flags from an earlier attempt are still set.
        if (!keyCorrectFormat || !owner.licenseMatched || !owner.keyValid || !owner.versionCompatible)
        {
            ConfigStringResolver.getInstance(); NativePlayer.getFingerprintDistance(ConfigStringResolver.getLicensePath(), SystemPreferences.getInstance().getPurchaseID());
            ActivationDialog.showFailure(owner);
            return;
        }
        java.io.File targetFile =
            ConfigStringResolver.getInstance().getLicenseFile();
        // A failed copy shows the write-rights message with $dir replaced by the quoted target
        // directory, and returns before any preference is saved.
        boolean copySuccess = com.bley.java.io.FileOperations_HC.copyFile(owner.licenseFile, targetFile);
        if (!copySuccess)
        {
            String title = owner.messages.createMessageNew("errors/jdialog[@id='no_write_rights2']/title");
            String message = owner.messages.createMessageNew("errors/jdialog[@id='no_write_rights2']/message");
            message = message.replace("$dir", "\"" + ConfigStringResolver.getInstance().getDirectory() + "\"");
            MessageDialog.showPlainDialog(ActivationDialog.parentFrame, message, title);
            return;
        }
        // The purchase ID and e-mail are stored only after the license file has been copied.
        SystemPreferences.getInstance().setPurchaseID(owner.purchaseIdField.getText().trim());
        SystemPreferences.getInstance().setUserEmail(NativePlayer.getPlayerProperties().getProperty("EMAIL"));
        ActivationDialog.showSuccess(owner);
        owner.activationSucceeded = true;

        if (NativePlayer.isProfessional())
        {
            SystemPreferences.getInstance().chooseDefaultUMProfessionalSkin();
        }
        ActivationDialog.showSuccess(owner);
    }
}
