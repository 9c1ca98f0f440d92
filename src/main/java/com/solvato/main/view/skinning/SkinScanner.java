/*
 * Finds skin JAR files in a directory and keeps those whose SkinInfo status is 1. When
 * NativePlayer reports a basic, professional or professional-demo edition, skins with a border or
 * shadow image are also dropped. listSkins returns a Vector sorted with DescendingKeyComparator.
 * listSupportedSkins applies the same filter and returns an unsorted ArrayList. Rejected skins are
 * only logged.
 */
package com.solvato.main.view.skinning;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.logging.Logger;

import com.solvato.model.audio.NativePlayer;

import solvato.SkinInfo;

public class SkinScanner {

	private static Logger logger = Logger.getLogger(SkinScanner.class.getName());
	private static Comparator comparator = new DescendingKeyComparator();
	
	//
	// STATIC PUBLIC METHODS
	//
	
	/**
	 * Adds all skins where the file extension matches the jar file extensions to a sorted java.util.Vector.
	 */
	public static Vector listSkins(File directory) {
		 Vector skins = new Vector<SkinInfo>();
		 File[] files = directory.listFiles(new JarFileFilter());
		 // listFiles returns null if the path is not a readable directory. The empty array then
		 // yields an empty result instead of a NullPointerException.
		 if (files == null) files = new File[0];
		 for (File skinFile : files) {
		 	SkinInfo skinInfo = new SkinInfo(skinFile);
		 	int skinRetCode = skinInfo.getStatus();
		 	if (skinRetCode == 1) {
		 		if (NativePlayer.isBasic() || NativePlayer.isProfessional() || NativePlayer.isProfessionalDemo()) {
			 		if (!skinInfo.hasBorderImage() && !skinInfo.hasShadowImage()) {
			 			skins.add(skinInfo);
			 		}
		 		} else {
		 			skins.add(skinInfo);
		 		}
		 	} else {
		 		// Any status other than 1 skips the skin. The log keeps its level and status.
		 		logger.info("Skin "+skinFile+" is not supported. skin type = "+skinInfo.getLevel()+", retCode = "+skinRetCode);
		 	}
		 }
		 Collections.sort(skins, comparator);
		 return skins;
	}

	/**
	 * Adds all skins where the file extension matches the jar file extensions to a list.
	 */
	public static ArrayList listSupportedSkins(File directory) {
		 File[] files = directory.listFiles(new JarFileFilter());
		 if (files == null) files = new File[0];
		 // Capacity equals the file count, the most entries the list can receive.
		 ArrayList skins = new ArrayList<SkinInfo>(files.length);
		 for (File skinFile : files) {
		 	SkinInfo skinInfo = new SkinInfo(skinFile);
		 	int skinRetCode = skinInfo.getStatus();
		 	if (skinRetCode == 1) {
		 		if (NativePlayer.isBasic() || NativePlayer.isProfessional() || NativePlayer.isProfessionalDemo()) {
			 		if (!skinInfo.hasBorderImage() && !skinInfo.hasShadowImage()) {
			 			skins.add(skinInfo);
			 		}
		 		} else {
		 			skins.add(skinInfo);
		 		}
		 	} else {
		 		logger.info("Skin "+skinFile+" is not supported. skin type = "+skinInfo.getLevel()+", retCode = "+skinRetCode);
		 	}
		 }
		 return skins;
	}
	
}
