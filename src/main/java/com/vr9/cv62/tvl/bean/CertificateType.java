/*
 * Holds the size catalogue as parsed data: a category carries its items, and each item carries the
 * measurements one photo size needs. Fields are public as well as wrapped by accessors.
 * certificateType, items and fileSize have no setters, so code that uses the accessors can only
 * read them. Both levels carry a select flag that the screens set; nothing here keeps a single
 * selection.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * One category of ID photo sizes from assets/certificate.json (certificateType: 1 common sizes,
 * 2 daily certificates, 3 language exams, 4 professional qualifications, 5 travel visas), or one
 * background group of the edit screen.
 */
public class CertificateType {
    public String title;
    public int certificateType;
    public List<ItemsBean> items;
    public boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One size: print size in mm, pixel size, background and how many copies fit on a 6-inch
     * print sheet (printStandard 1, 2, 4 or 8).
     */
    public static class ItemsBean {
        public String itemTitle;
        /**
         * The pixel sizes are stored separately from the print size, so neither is derived from
         * the other here.
         */
        public int printWidth;
        public int printHeight;
        public int pixelWidth;
        public int pixelHeight;
        /**
         * fileSize and background are kept as text, not numbers or resources, so readers must
         * parse or map them themselves.
         */
        public String fileSize;
        public String background;
        /**
         * printStandard is a copy count, not an index: 8 means eight copies on one sheet.
         */
        public int printStandard;
        public boolean select;

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public int getPrintWidth() {
            return printWidth;
        }

        public void setPrintWidth(int printWidth) {
            this.printWidth = printWidth;
        }

        public int getPrintHeight() {
            return printHeight;
        }

        public void setPrintHeight(int printHeight) {
            this.printHeight = printHeight;
        }

        public int getPixelWidth() {
            return pixelWidth;
        }

        public void setPixelWidth(int pixelWidth) {
            this.pixelWidth = pixelWidth;
        }

        public int getPixelHeight() {
            return pixelHeight;
        }

        public void setPixelHeight(int pixelHeight) {
            this.pixelHeight = pixelHeight;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getPrintStandard() {
            return printStandard;
        }

        public void setPrintStandard(int printStandard) {
            this.printStandard = printStandard;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
