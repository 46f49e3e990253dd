/*
 * Turns ML Kit text-recognition output into a plate reading and reports it to the FrameAnalyzer's
 * listener. h flattens the text blocks into lines with bounding boxes. It first tries the strict
 * PlateTextParser.extractPlate on single boxes, ordered by distance from (minX, minY), and then on
 * joined neighbour candidates. If both fail, it falls back to the looser parse on those same
 * inputs, and finally on the whole recognized text. The listener is called only when one of these
 * steps yields a result.
 */
package app.ui;

import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TextBlockParser implements q5.l_2 {
	/**
	 * Together with minY, this is the reference point BoxDistanceComparator uses to order the
	 * boxes.
	 */
	public final float minX;

	public final float minY;

	public final FrameAnalyzer sink;

	public TextBlockParser(float minX, float minY, FrameAnalyzer sink) {
		this.minX = minX;
		this.minY = minY;
		this.sink = sink;
	}

	@Override
	public final Object h(Object obj) {
		ExtractionResult result;
		float x = this.minX;
		float y = this.minY;
		FrameAnalyzer frameAnalyzer = this.sink;
		Text recognized = (Text) obj;
		Intrinsics.checkNotNull(recognized);
		List textBlocks = recognized.getTextBlocks();
		Intrinsics.checkNotNullExpressionValue(textBlocks, "getTextBlocks(...)");
		ArrayList elements = new ArrayList();
		Iterator it = textBlocks.iterator();
		while (it.hasNext()) {
			Text.TextBlock textBlock = (Text.TextBlock) it.next();
			List lines;
			// Each block's lines are read while holding that block's lock.
			synchronized (textBlock) {
				lines = textBlock.getLines();
			}
			Intrinsics.checkNotNullExpressionValue(lines, "getLines(...)");
			kotlin.collections.CollectionsKt.addAll(elements, lines);
		}
		ArrayList boxes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(elements, 10));
		Iterator it2 = elements.iterator();
		while (it2.hasNext()) {
			Text.Line line = (Text.Line) it2.next();
			Rect rect = line.getBoundingBox();
			String lineText = line.getText();
			if (lineText == null) {
				lineText = "";
			}
			// A line without a bounding box gets an all-zero box. It still takes part in distance
			// ordering, but the width and height test below excludes it from joining.
			boxes.add(rect != null ? new TextBox(lineText, rect.left, rect.top, rect.right, rect.bottom) : new TextBox(lineText, 0, 0, 0, 0));
		}
		// When there are no lines at all, the whole recognized text goes straight to the loose
		// parse.
		if (boxes.isEmpty()) {
			String text = recognized.getText();
			Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
			result = PlateTextParser.parse(text);
		} else {
			if (boxes.isEmpty()) {
				result = null;
			} else {
				// byDistance keeps every box, including zero-size ones. Only the joining step uses
				// the filtered list.
				List byDistance = kotlin.collections.CollectionsKt.sortedWith(boxes, new BoxDistanceComparator(x, y));
				ArrayList validBoxes = new ArrayList();
				for (Object item : boxes) {
					TextBox textBox = (TextBox) item;
					if (textBox.right > textBox.left && textBox.bottom > textBox.top) {
						validBoxes.add(item);
					}
				}
				List sorted = kotlin.collections.CollectionsKt.sortedWith(validBoxes, new RecordComparator(14));
				// Neighbouring boxes joined as two- and three-part candidates.
				ArrayList candidates = new ArrayList();
				// For example, take sorted boxes A, B and C where A–B and B–C are neighbours but
				// A–C are not. This yields "A B", then "A B C", then "B C".
				int size = sorted.size();
				for (int i = 0; i < size; i++) {
					for (int i2 = i + 1; i2 < sorted.size(); i2++) {
						if (PlateTextParser.isNeighbor((TextBox) sorted.get(i), (TextBox) sorted.get(i2))) {
							candidates.add(((TextBox) sorted.get(i)).text + " " + ((TextBox) sorted.get(i2)).text);
							for (int i3 = i2 + 1; i3 < sorted.size(); i3++) {
								if (PlateTextParser.isNeighbor((TextBox) sorted.get(i2), (TextBox) sorted.get(i3))) {
									candidates.add(((TextBox) sorted.get(i)).text + " " + ((TextBox) sorted.get(i2)).text + " " + ((TextBox) sorted.get(i3)).text);
								}
							}
						}
					}
				}
				// The strict form is tried on single boxes and joined candidates before the looser parse.
				String plate = null;
				Iterator it3 = byDistance.iterator();
				while (plate == null && it3.hasNext()) {
					plate = PlateTextParser.extractPlate(((TextBox) it3.next()).text);
				}
				Iterator it4 = candidates.iterator();
				while (plate == null && it4.hasNext()) {
					plate = PlateTextParser.extractPlate((String) it4.next());
				}
				// A strict match is reported with its flag set to false. The looser parse supplies
				// its own flag.
				if (plate != null) {
					result = new ExtractionResult(0, plate, false);
				} else {
					result = null;
					Iterator it5 = byDistance.iterator();
					while (result == null && it5.hasNext()) {
						result = PlateTextParser.parse(((TextBox) it5.next()).text);
					}
					Iterator it6 = candidates.iterator();
					while (result == null && it6.hasNext()) {
						result = PlateTextParser.parse((String) it6.next());
					}
				}
			}
			// Reached when neither single boxes nor candidates parse, so the full text is tried
			// last.
			if (result == null) {
				String text2 = recognized.getText();
				Intrinsics.checkNotNullExpressionValue(text2, "getText(...)");
				result = PlateTextParser.parse(text2);
			}
		}
		if (result != null) {
			// The listener receives the plate text and the flag from whichever step succeeded.
			frameAnalyzer.listener.invoke(result.plate, result.fuzzy);
		}
		return Unit.INSTANCE;
	}
}
