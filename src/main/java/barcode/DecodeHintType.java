package barcode;

/**
 * Hint keys that a caller may pass to a barcode reader.
 * 可以传递给条码读取器的提示类型
 */
public enum DecodeHintType {
  /**
   * MultiFormatReader.setHints reads only POSSIBLE_FORMATS and TRY_HARDER, but the whole map is
   * still handed on to the readers it builds.
   */
  OTHER,

  PURE_BARCODE,

  /**
   * Maps to a {@link java.util.Collection} of {@link BarcodeFormat}s.
   * 映射到{@link BarcodeFormat}的集合。
   */
  POSSIBLE_FORMATS,

  /**
   * Only the presence of this key is checked.
   * 只检查是否存在这个键。
   */
  TRY_HARDER,

  CHARACTER_SET,

  ALLOWED_LENGTHS,

  ASSUME_CODE_39_CHECK_DIGIT,

  ASSUME_GS1,

  RETURN_CODABAR_START_END,

  NEED_RESULT_POINT_CALLBACK,

  ALLOWED_EAN_EXTENSIONS,
}
