/*
 * Holds a Context, the AssetPackExtractionService and a Database as final fields, next to a logger
 * tagged "AssetPackExtractionService". It adds no methods of its own to ExtractionServiceBase.
 */
package app.component;

import android.content.Context;

import app.internal.ExtractionServiceBase;
import app.internal.Logger;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public final class ExtractionServiceHelper extends ExtractionServiceBase {
  public final Logger logger = new Logger("AssetPackExtractionService");
  public final Context context;
  public final AssetPackExtractionService service;
  public final Database extractionController;

  public ExtractionServiceHelper(
      Context context,
      AssetPackExtractionService extractionService,
      Database extractionController) {
    this.context = context;
    this.service = extractionService;
    this.extractionController = extractionController;
  }
}
