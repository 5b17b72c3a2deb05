/*
 * Empty class whose Index annotation names one Glide module for Glide's annotation processor to
 * find.
 */
package com.bumptech.glide.annotation.compiler;

@Index(
  modules = "com.leo.afbaselibrary.utils.glide.OkHttpLibraryGlideModule"
)
public class GlideIndexer_GlideModule_com_leo_afbaselibrary_utils_glide_OkHttpLibraryGlideModule {
}
